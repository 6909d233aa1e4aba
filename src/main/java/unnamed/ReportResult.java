package unnamed;

public class ReportResult {
}
