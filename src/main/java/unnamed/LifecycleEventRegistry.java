package unnamed;

public class LifecycleEventRegistry {
}
