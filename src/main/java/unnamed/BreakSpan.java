package unnamed;

public class BreakSpan {
}
