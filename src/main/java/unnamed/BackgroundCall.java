package unnamed;

/** Work run off the main thread whose result is posted back (TaskRunnable kind 0). */
public interface BackgroundCall {
    Object call() throws Exception;
}
