package unnamed;

/** The audio sink could not be configured for the input format (media3 AudioSink.ConfigurationException). */
public final class AudioSinkConfigurationException extends Exception {
    public AudioSinkConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
