package unnamed;

/** Holds the cast application client whose launch and join results ApplicationActionHandler reports. */
public final class AppHolder {
    public final ApplicationClient client;

    public AppHolder(ApplicationClient client) {
        this.client = client;
    }
}
