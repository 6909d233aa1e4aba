package unnamed;

/** Audio offload preferences of the track selection parameters; DEFAULT leaves offload off. */
public final class Options {
    public static final Options DEFAULT = new Options(0);

    public final int audioOffloadMode;

    public Options(int audioOffloadMode) {
        this.audioOffloadMode = audioOffloadMode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Options && ((Options) obj).audioOffloadMode == audioOffloadMode;
    }

    @Override
    public int hashCode() {
        return audioOffloadMode;
    }
}
