package unnamed;

public class ParsableByteArray {
}
