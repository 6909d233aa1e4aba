package unnamed;

/** Runs when an added surface is ready to sync; nothing needs preparing here (kind 1). */
public final class SyncOptions implements Runnable {
    public final int kind;

    public SyncOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
