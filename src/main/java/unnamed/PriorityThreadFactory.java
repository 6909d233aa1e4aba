package unnamed;

public class PriorityThreadFactory {
}
