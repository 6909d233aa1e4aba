package unnamed;

public class NetworkMonitorOwner {
}
