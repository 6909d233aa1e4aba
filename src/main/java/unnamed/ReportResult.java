package unnamed;

/** The reply to a problem report: the reference the server gives it, or "". */
public final class ReportResult {
    public final String reference;

    public ReportResult(String reference) {
        this.reference = reference == null ? "" : reference;
    }
}
