/*
 * Makes daemon threads numbered from 1 per factory, in creation order; a factory named pool gives
 * pool-1, then pool-2.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes daemon threads named "<name>-<n>". */
public final class NamedThreadFactory2 implements ThreadFactory {
    public final String name;
    public final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory2(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, name + "-" + count.incrementAndGet());
        // A daemon thread does not keep the process from exiting once the other threads have
        // ended.
        thread.setDaemon(true);
        return thread;
    }
}
