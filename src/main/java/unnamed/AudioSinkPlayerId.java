package unnamed;

/** The player an audio sink plays for (AudioSink.setPlayerId). */
public final class AudioSinkPlayerId {
}
