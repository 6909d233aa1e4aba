package unnamed;

public class ElementFilter {
}
