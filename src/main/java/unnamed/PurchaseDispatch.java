package unnamed;

/** The Vault purchase intent (E15) outcome: accepted, or the failure. */
public final class PurchaseDispatch implements Runnable {
    public final StatusCallback target;
    public final Exception error;

    public PurchaseDispatch(StatusCallback target) {
        this(target, null);
    }

    public PurchaseDispatch(StatusCallback target, Exception error) {
        this.target = target;
        this.error = error;
    }

    @Override
    public void run() {
        if (error == null) target.onResult(Boolean.TRUE);
        else target.onFailure();
    }
}
