package unnamed;

/**
 * Re-encodes a subtitle track's samples before passing them on (media3
 * SubtitleTranscodingTrackOutput): the format of the track, a scratch buffer and the output.
 */
public final class SampleTarget {
    public final TrackOutput output;
    public final ParsableByteArray buffer = new ParsableByteArray();
    public Format format;

    public SampleTarget(TrackOutput output) {
        this.output = output;
    }
}
