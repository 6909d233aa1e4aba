package unnamed;

/** The audio sink could not be configured for the input format (media3 AudioSink.ConfigurationException). */
public final class z8 extends Exception {
    public z8(String message, Throwable cause) {
        super(message, cause);
    }
}
