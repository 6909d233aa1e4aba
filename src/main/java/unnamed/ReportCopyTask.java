package unnamed;

public class ReportCopyTask {
}
