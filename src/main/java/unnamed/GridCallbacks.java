package unnamed;

public class GridCallbacks {
}
