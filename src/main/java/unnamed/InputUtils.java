package unnamed;

/** Normalizes stored addresses before a request. */
public final class InputUtils {
    private InputUtils() {}

    /** The service base (scheme://host:port) of the playlist address, or null when there is none. */
    public static String normalizeDeviceId(String input) {
        return ChannelKeyResolver.resolve(input);
    }
}
