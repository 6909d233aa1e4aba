package unnamed;

public class WrappingInputStream {
}
