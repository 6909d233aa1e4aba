package unnamed;

public class ExecutorJob {
}
