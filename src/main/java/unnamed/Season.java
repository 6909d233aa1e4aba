/*
 * Holds a season's number, its stated episode count and its episode list. The count is passed in,
 * not derived from the list.
 */
package unnamed;

import java.util.ArrayList;

public class Season {
    public final int number;
    public final int episodeCount;
    public final ArrayList<Episode> episodes;

    public Season(int number, int episodeCount, ArrayList<Episode> episodes) {
        this.number = number;
        this.episodeCount = episodeCount;
        this.episodes = episodes;
    }
}
