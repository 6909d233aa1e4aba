package unnamed;

public class NamedThreadFactory2 {
}
