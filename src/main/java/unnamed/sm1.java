package unnamed;

/** Opt-in options as returned by the service: h is 1 when the user opted in. */
public final class sm1 {
    public final int h;

    public sm1(int h) {
        this.h = h;
    }
}
