package unnamed;

/** Runs work one task at a time, in the order given. */
public class ServiceProvider {
    public final synchronized void enqueue(Runnable task) {
        task.run();
    }
}
