package unnamed;

public class GridItemClickListener {
}
