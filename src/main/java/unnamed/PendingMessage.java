package unnamed;

public class PendingMessage {
}
