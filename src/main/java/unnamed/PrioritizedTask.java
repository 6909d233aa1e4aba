/*
 * Pairs a Task with an int priority so tasks can be sorted.
 */
package unnamed;

public final class PrioritizedTask implements Comparable {

    public final int priority;

    public final Task task;

    public PrioritizedTask(int priority, Task task) {
        this.priority = priority;
        this.task = task;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException for any other argument type. Ordering is ascending by
        // priority only, and equal priorities compare as 0 whatever their tasks are.
        PrioritizedTask other = (PrioritizedTask) obj;
        return Integer.compare(this.priority, other.priority);
    }
}
