package unnamed;

/** Runs the tasks it hands out. */
public interface TaskOwner {
    void handleTask(TaskRunner task);
}
