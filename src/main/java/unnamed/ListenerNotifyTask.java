package unnamed;

/** The DVR plan purchase intent outcome for the upgrade page. */
public final class ListenerNotifyTask implements Runnable {
    public final RailSelectionListener listener;
    public final Exception error;

    public ListenerNotifyTask(RailSelectionListener listener) {
        this(listener, null);
    }

    public ListenerNotifyTask(RailSelectionListener listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (error == null) listener.onSuccess(null);
        else listener.onError(error);
    }
}
