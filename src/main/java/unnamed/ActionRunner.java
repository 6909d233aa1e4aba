package unnamed;

/** A deferred UI action; DispatchRunnable2 case 12 runs it with no argument. */
public interface ActionRunner {
    void execute(Object arg);
}
