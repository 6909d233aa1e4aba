package unnamed;

public interface ConnectionReportCallback {
}
