package unnamed;

public class StepObserver {
}
