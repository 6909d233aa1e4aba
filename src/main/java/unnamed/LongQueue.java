package unnamed;

public class LongQueue {
}
