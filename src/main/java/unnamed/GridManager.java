package unnamed;

public class GridManager {
}
