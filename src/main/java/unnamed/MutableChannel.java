package unnamed;

public class MutableChannel {
}
