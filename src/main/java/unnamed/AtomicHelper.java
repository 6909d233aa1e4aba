package unnamed;

public class AtomicHelper {
}
