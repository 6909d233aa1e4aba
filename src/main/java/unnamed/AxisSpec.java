package unnamed;

public class AxisSpec {
}
