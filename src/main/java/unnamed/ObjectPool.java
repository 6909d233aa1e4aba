package unnamed;

public class ObjectPool {
}
