package unnamed;

public class NetworkObserver {
}
