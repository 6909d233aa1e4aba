package unnamed;

public class ScheduledLock {
}
