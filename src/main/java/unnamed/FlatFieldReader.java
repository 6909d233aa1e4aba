package unnamed;

public class FlatFieldReader {
}
