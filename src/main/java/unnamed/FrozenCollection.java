package unnamed;

public class FrozenCollection {
}
