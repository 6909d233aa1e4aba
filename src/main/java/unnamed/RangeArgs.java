package unnamed;

public class RangeArgs {
}
