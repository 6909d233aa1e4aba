package unnamed;

/** A condition threads wait on until it is opened (media3 ConditionVariable). */
public final class ReadySignal {
    private boolean isOpen;

    public final synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }
}
