/*
 * Its execute just hands the task back to its owner's handleTask.
 */
package unnamed;

public final class TaskRunner extends BaseTask {
    public final TaskOwner owner;

    public TaskRunner(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.handleTask(this);
    }
}
