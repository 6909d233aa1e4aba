package unnamed;

/** Told how a connection attempt ended. */
public interface ConnectionReportCallback {
    void onConnectionReport(ConnectionOutcome outcome);
}
