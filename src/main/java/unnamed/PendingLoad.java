package unnamed;

public class PendingLoad {
}
