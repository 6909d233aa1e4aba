package unnamed;

/** Metadata a ResultSource resolves a request against; a SourceHolder keeps one. */
public final class PeriodMeta {
}
