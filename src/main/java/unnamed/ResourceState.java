package unnamed;

public class ResourceState {
}
