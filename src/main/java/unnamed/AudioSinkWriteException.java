package unnamed;

/** An audio sink failed to write a buffer (e9.o). */
public class AudioSinkWriteException extends Exception {
}
