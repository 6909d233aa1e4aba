package unnamed;

/** The Vault purchase intent outcome: accepted (the link is mailed), or the page's "nothing was charged" sheet. */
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
        else target.owner.showError();
    }
}
