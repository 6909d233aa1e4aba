package unnamed;

/**
 * Keeps the reader, parser and encoder together as one final-field value.
 */
public final class ComponentBundle {
    public final ChannelRefresher encoder;
    public final ContentParser parser;
    public final MediaSourceResult reader;

    public ComponentBundle(MediaSourceResult mediaSourceResult, ContentParser contentParser, ChannelRefresher channelRefresher) {
        this.reader = mediaSourceResult;
        this.parser = contentParser;
        this.encoder = channelRefresher;
    }
}
