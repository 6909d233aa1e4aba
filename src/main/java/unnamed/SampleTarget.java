package unnamed;

public class SampleTarget {
}
