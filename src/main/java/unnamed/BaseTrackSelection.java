/*
 * Holds a fixed set of tracks from one group and lets subclasses pick among them. The constructor
 * reorders the given tracks by decreasing bitrate. Every index that getSelectedIndex returns
 * refers to that sorted order, not to the order of the caller's array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** A selection of tracks of one group; formats are kept in order of decreasing bitrate, tracks in the same order. */
public abstract class BaseTrackSelection {
    public final TrackGroup group;
    public final int length;
    public final int[] tracks;
    public final Format[] formats;

    /**
     * The formats are looked up and sorted first, and only then are the track indices rebuilt from
     * them. For example, tracks {0, 2} with bitrates 500 and 900 give formats [900, 500] and
     * tracks [2, 0].
     */
    protected BaseTrackSelection(TrackGroup group, int[] tracks) {
        this.group = group;
        this.length = tracks.length;
        this.formats = new Format[length];
        for (int i = 0; i < length; i++) {
            formats[i] = group.getFormat(tracks[i]);
        }
        Arrays.sort(formats, (a, b) -> b.bitrate - a.bitrate);
        this.tracks = new int[length];
        for (int i = 0; i < length; i++) {
            this.tracks[i] = Arrays.asList(group.formats).indexOf(formats[i]);
        }
    }

    public abstract void reset();

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
                                             List queue, MediaChunkIterator[] mediaChunkIterators);

    public abstract int evaluateQueueSize(long playbackPositionUs, List queue);

    public abstract int getSelectionReason();

    public abstract int getSelectedIndex();

    public abstract void disable();

    public abstract void setPlaybackSpeed(float speed);

    public abstract Object getSelectionData();

    /**
     * Indexes the sorted formats array, so the subclass's selected index must lie in 0..length-1.
     */
    public final Format getSelectedFormat() {
        return formats[getSelectedIndex()];
    }

    /** No track is ever excluded from this selection. */
    public final boolean isBlacklisted(int index, long nowMs) {
        return false;
    }
}
