package unnamed;

/** Runs a task on the thread it is posted to, then wakes whoever waits on the lock. */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Runnable task;
    public final Object lock;

    public PostedRunnable(int kind, Runnable task, Object lock) {
        this.kind = kind;
        this.task = task;
        this.lock = lock;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }
}
