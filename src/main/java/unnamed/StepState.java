package unnamed;

/** A state of a step-by-step walk-through, as its observers are told of a change (KeyActionHandler.invoke). */
public class StepState {
}
