package unnamed;

/** The flags an {@link ErrorPolicy} is built with. */
public final class PolicyConfig {
    public final int flags;

    public PolicyConfig(int flags) {
        this.flags = flags;
    }
}
