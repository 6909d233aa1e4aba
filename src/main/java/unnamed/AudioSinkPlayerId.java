package unnamed;

/** The player an audio sink plays for (e9.Y). */
public final class AudioSinkPlayerId {
}
