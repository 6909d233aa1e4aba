package unnamed;

public class EventReportTask {
}
