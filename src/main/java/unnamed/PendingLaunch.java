package unnamed;

public class PendingLaunch {
}
