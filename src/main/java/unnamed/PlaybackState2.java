package unnamed;

/** A notification style: applied to the notification being built. */
public abstract class PlaybackState2 {
    public final int kind;

    public PlaybackState2(int kind) {
        this.kind = kind;
    }

    public abstract void apply(KeysetManager builder);
}
