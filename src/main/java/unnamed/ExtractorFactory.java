package unnamed;

/** Makes the extractors a progressive source tries on its stream. */
public final class ExtractorFactory {
}
