package unnamed;

public class PrefetchCallback {
}
