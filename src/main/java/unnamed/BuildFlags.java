package unnamed;

/** Build-time switches. */
public final class BuildFlags {
    private BuildFlags() {}

    /** Whether throwable tracking is compiled out. */
    public static final boolean trackingDisabled = false;
}
