package unnamed;

/** A series recording rule (series_api.php list): episodeFilter is the mode, info the channel. */
public class SeriesRule {
    public final String id;
    public final String title;
    public final String episodeFilter;
    public final String info;
    public final boolean paused;
    public String streamUri = "";

    public SeriesRule(String id, String title, String episodeFilter, String info, boolean paused) {
        this.id = id;
        this.title = title;
        this.episodeFilter = episodeFilter;
        this.info = info;
        this.paused = paused;
    }
}
