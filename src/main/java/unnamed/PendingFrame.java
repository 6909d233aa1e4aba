package unnamed;

public class PendingFrame {
}
