package unnamed;

public class GridItemParams {
}
