package unnamed;

public class StepState {
}
