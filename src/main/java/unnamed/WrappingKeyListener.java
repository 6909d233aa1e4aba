package unnamed;

public class WrappingKeyListener {
}
