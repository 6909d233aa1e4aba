package unnamed;

public class RangeListener {
}
