package unnamed;

public class ValueElement {
}
