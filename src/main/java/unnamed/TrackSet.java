/*
 * Holds a labelled group of video tracks with enabled and primary flags, and picks tracks from it
 * by height. A null label is stored as an empty string.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackSet {
    public final boolean enabled;
    public final Boolean primary;
    public final String label;
    public final ArrayList<VideoTrack> tracks;

    public TrackSet(boolean enabled, Boolean primary, String label, ArrayList<VideoTrack> tracks) {
        this.enabled = enabled;
        this.primary = primary;
        this.label = label == null ? "" : label;
        this.tracks = tracks;
    }

    /**
     * Returns the first track in list order that has type 1, is enabled, is playable and is at
     * least 2160 high; otherwise returns null.
     */
    public final VideoTrack find4KVideoTrack() {
        ArrayList<VideoTrack> arrayList = this.tracks;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            VideoTrack next = arrayList.get(i);
            if (next.trackType == 1 && next.enabled && next.height >= 2160 && next.isPlayable()) {
                return next;
            }
        }
        return null;
    }

    /**
     * Among enabled, playable tracks of type 1, the first one with a height from 1000 up to 1999
     * is returned at once. Failing that, the first one from 700 up to 999 is returned, or null.
     * For example, heights 720 then 1080 give 1080, heights 720 then 800 give 720, and a lone 2160
     * gives null.
     */
    public final VideoTrack findHdVideoTrack() {
        ArrayList<VideoTrack> arrayList = this.tracks;
        VideoTrack videoTrack = null;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            VideoTrack next = arrayList.get(i);
            if (next.trackType == 1 && next.enabled && next.isPlayable()) {
                int height = next.height;
                if (height >= 1000 && height < 2000) {
                    return next;
                }
                if (height >= 700 && height < 1000 && videoTrack == null) {
                    videoTrack = next;
                }
            }
        }
        return videoTrack;
    }
}
