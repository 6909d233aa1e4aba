/*
 * Command with a single execute method; registry is an implicitly static final constant.
 */
package unnamed;

public interface Action {
    ActionRegistry registry = new ActionRegistry(21);

    void execute();
}
