package unnamed;

/** A ratio setting: its mode, the ratio, whether it is fixed, and flags (ContentHelper kind 24 keeps one). */
public final class RatioSetting {
    public final int mode;
    public final float ratio;
    public final boolean fixed;
    public final int flags;

    public RatioSetting(int mode, float ratio, boolean fixed, int flags) {
        this.mode = mode;
        this.ratio = ratio;
        this.fixed = fixed;
        this.flags = flags;
    }
}
