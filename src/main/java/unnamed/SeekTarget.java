package unnamed;

public class SeekTarget {
}
