package unnamed;

/** Argument checks. */
public final class ArgumentChecks {
    private ArgumentChecks() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
