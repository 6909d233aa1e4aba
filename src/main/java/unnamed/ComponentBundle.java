/*
 * Groups a MediaItem, a ContentParser and a ChannelRefresher in final fields set once by the
 * constructor, so they travel as one value.
 */
package unnamed;

public final class ComponentBundle {
    public final ChannelRefresher encoder;
    public final ContentParser parser;
    public final MediaItem reader;

    public ComponentBundle(MediaItem mediaSourceResult, ContentParser contentParser, ChannelRefresher channelRefresher) {
        this.reader = mediaSourceResult;
        this.parser = contentParser;
        this.encoder = channelRefresher;
    }
}
