package unnamed;

/** The clock an audio sink times its output with (e9.R). */
public final class AudioSinkClock {
}
