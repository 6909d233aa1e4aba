package unnamed;

public class ExecutorListener {
}
