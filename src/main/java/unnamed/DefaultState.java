package unnamed;

/** The crypto kit's monitoring settings: one per thread when set (holder), else fallback. */
public final class DefaultState {
    private DefaultState() {}

    public static final ThreadLocalState fallback = new ThreadLocalState();
    public static final Holder holder = new Holder();

    public static final class Holder {
        public final ThreadLocal<ThreadLocalState> threadLocal = new ThreadLocal<>();
    }
}
