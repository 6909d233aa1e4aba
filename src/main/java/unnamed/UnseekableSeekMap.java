package unnamed;

/** A stream of unknown length that can only be read from its start. */
public final class UnseekableSeekMap implements SeekMap {
}
