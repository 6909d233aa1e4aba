package unnamed;

import java.util.List;

/** A series' details and its episodes (EPISODE items carrying their season). */
public class EpisodeListResponse {
    public final ContentDetails details;
    public final List<ContentItem> episodes;

    public EpisodeListResponse(ContentDetails details, List<ContentItem> episodes) {
        this.details = details;
        this.episodes = episodes;
    }
}
