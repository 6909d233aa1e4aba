package unnamed;

/** Opt-in options as returned by the service: optInStatus is 1 when the user opted in. */
public final class OptInOptions {
    public final int optInStatus;

    public OptInOptions(int optInStatus) {
        this.optInStatus = optInStatus;
    }
}
