package unnamed;

/** Told each step of a walk-through and the change from one state to the next. */
public interface StepObserver {
    void onStep(int step);

    void onTransition(int step, StepState from, StepState to);
}
