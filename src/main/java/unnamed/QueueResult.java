package unnamed;

public class QueueResult {
}
