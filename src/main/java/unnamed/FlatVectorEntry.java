package unnamed;

public class FlatVectorEntry {
}
