package unnamed;

public class ValueBundle {
}
