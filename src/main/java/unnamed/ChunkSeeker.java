package unnamed;

/** A node of a chain of allocations: its allocation and the next node. */
public class ChunkSeeker {
    public Object value;
    public Object next;
}
