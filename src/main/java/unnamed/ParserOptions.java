package unnamed;

/** Options of the parsers an extractor hands embedded subtitles to; DEFAULT parses none. */
public final class ParserOptions {
    public static final ParserOptions DEFAULT = new ParserOptions();

    private ParserOptions() {}
}
