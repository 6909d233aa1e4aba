package unnamed;

/** An audio sink failed to write a buffer (AudioSink.handleBuffer). */
public class AudioSinkWriteException extends Exception {
}
