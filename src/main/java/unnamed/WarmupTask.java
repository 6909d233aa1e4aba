package unnamed;

public class WarmupTask {
}
