package unnamed;

public class ValueClickListener {
}
