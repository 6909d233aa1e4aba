package unnamed;

public class ElementCount {
}
