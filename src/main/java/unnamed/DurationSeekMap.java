package unnamed;

/** A stream of known (or unset) duration that can only be read from its start. */
public final class DurationSeekMap implements SeekMap {
    public final long durationUs;

    public DurationSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long g() {
        return durationUs;
    }
}
