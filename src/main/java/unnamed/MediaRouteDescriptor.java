package unnamed;

public class MediaRouteDescriptor {
}
