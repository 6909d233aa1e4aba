package unnamed;

/** The clock an audio sink times its output with (AudioSink.setClock). */
public final class AudioSinkClock {
}
