package unnamed;

import com.solmedor.player.data.XtreamContentType;

/**
 * One catalogue entry (live channel, movie, series or episode) as the catalogue JSON stores it:
 * type, title, id, categoryId, imageUrl, detail (year or plot), ext, rating, added, epg, archive
 * (catch-up).
 */
public class ContentItem {
    public final XtreamContentType type;
    public final String title;
    public final int id;
    public final String categoryId;
    public final String imageUrl;
    public final String detail;
    public final String ext;
    public final String rating;
    public final long added;
    public final String epg;
    public final boolean archive;
    public final boolean isLive;
    /** The player's names for id and ext. */
    public final int streamId;
    public final String extension;
    /** Season number of an episode, as text. */
    public String season = "";
    public String overview = "";
    public String provider = "";

    public ContentItem(XtreamContentType type, String title, int id, String categoryId, String imageUrl,
            String detail, String ext, String rating, long added, String epg, boolean archive) {
        this.type = type;
        this.title = title;
        this.id = id;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.detail = detail;
        this.ext = ext;
        this.rating = rating;
        this.added = added;
        this.epg = epg;
        this.archive = archive;
        this.isLive = type == XtreamContentType.LIVE;
        this.streamId = id;
        this.extension = ext;
    }

    public ContentItem(XtreamContentType type, String title, int id, String categoryId, String imageUrl,
            String detail, String ext) {
        this(type, title, id, categoryId, imageUrl, detail, ext, "", 0L, "", false);
    }

    public ContentItem(XtreamContentType type, String title, int id, String imageUrl, String detail, String rating) {
        this(type, title, id, "", imageUrl, detail, "", rating, 0L, "", false);
    }
}
