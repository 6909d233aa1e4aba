package unnamed;

public class ElementCountMap {
}
