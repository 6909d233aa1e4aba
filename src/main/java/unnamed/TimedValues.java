package unnamed;

public class TimedValues {
}
