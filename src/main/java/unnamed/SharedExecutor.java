package unnamed;

import java.util.concurrent.ExecutorService;

/** The single thread that releases audio tracks, shared by its users and shut down by the last (TaskDispatcher case 0). */
public final class SharedExecutor {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private SharedExecutor() {
    }
}
