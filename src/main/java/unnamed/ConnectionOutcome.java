package unnamed;

/** How a connection to a service ended: status 0 is success. */
public class ConnectionOutcome {
    public final int statusCode;

    public ConnectionOutcome(int statusCode) {
        this.statusCode = statusCode;
    }
}
