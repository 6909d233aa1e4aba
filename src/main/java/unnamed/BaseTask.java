package unnamed;

/** A unit of work. */
public abstract class BaseTask {
    public abstract void execute();
}
