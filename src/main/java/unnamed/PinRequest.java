package unnamed;

/** A DVR plan request waiting for the PIN: the upgrade page and whether Max (else Plus) was picked. */
public final class PinRequest {
    public final Object page;
    public final boolean maxPlan;

    public PinRequest(Object page, boolean maxPlan) {
        this.page = page;
        this.maxPlan = maxPlan;
    }
}
