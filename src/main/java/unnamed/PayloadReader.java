package unnamed;

public class PayloadReader {
}
