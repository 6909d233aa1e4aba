package unnamed;

public final class TrackRank implements Comparable {

    public final boolean isDefault;
    public final boolean isForced;

    public TrackRank(Format format, int index) {
        // Bit 0 of the format flags marks the default track.
        this.isDefault = (format.selectionFlags & 1) != 0;
        this.isForced = PrefsUtil.flagAt(index, false);
    }

    @Override
    public final int compareTo(Object other) {
        TrackRank otherRank = (TrackRank) other;
        ChainedComparison chain = ChainedComparison.START;
        boolean leftForced = this.isForced;
        boolean rightForced = otherRank.isForced;
        // The forced flag is compared first; the default flag only breaks ties.
        return chain.compareBooleansTrueFirst(leftForced, rightForced)
                .compareBooleansTrueFirst(this.isDefault, otherRank.isDefault)
                .result();
    }
}
