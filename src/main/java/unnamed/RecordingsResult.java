/*
 * Pairs the list of cloud recordings with the DVR usage figures returned with them; both are fixed
 * at construction.
 */
package unnamed;

import java.util.ArrayList;

public class RecordingsResult {
    public final ArrayList<RecordingItem> recordings;
    public final DvrUsage usage;

    public RecordingsResult(ArrayList<RecordingItem> recordings, DvrUsage usage) {
        this.recordings = recordings;
        this.usage = usage;
    }
}
