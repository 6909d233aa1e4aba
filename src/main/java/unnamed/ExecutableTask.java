package unnamed;

public class ExecutableTask {
}
