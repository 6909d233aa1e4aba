package unnamed;

public class FrozenListCursor {
}
