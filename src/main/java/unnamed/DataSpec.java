package unnamed;

public class DataSpec {
}
