package unnamed;

/** Makes the extractor chain of a progressive source from an extractor factory. */
public final class ItemClickListener {
    public final int kind;
    public final ExtractorFactory extractorFactory;

    public ItemClickListener(int kind, ExtractorFactory extractorFactory) {
        this.kind = kind;
        this.extractorFactory = extractorFactory;
    }
}
