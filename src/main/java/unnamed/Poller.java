/*
 * Abstract task with start and stop hooks, holding a delay, a running flag and a retry count.
 */
package unnamed;

public abstract class Poller extends BaseTask {
    public long delayMillis;
    public boolean running;
    public int retryCount;

    public abstract void start();

    public abstract void stop();
}
