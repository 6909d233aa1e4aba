package unnamed;

/** Marks text of a subtitle that is dropped before the cue is built. */
public final class MarkerSpan {
}
