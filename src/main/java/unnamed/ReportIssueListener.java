package unnamed;

public class ReportIssueListener {
}
