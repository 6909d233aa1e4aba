package unnamed;

/** A decoder's counters; readers synchronize on it before reading them. */
public class DecoderStats {
}
