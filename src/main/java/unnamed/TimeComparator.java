package unnamed;

public class TimeComparator {
}
