package unnamed;

public class ConnectionOutcome {
}
