package unnamed;

/** Told when a connection to a service failed. */
public interface FailureListener {
    void onConnectionFailed(ConnectionOutcome outcome);
}
