package unnamed;

public class RoutingListener {
}
