package unnamed;

public class LiveEdgeMonitor {
}
