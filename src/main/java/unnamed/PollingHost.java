package unnamed;

public class PollingHost {
}
