package unnamed;

public class RecyclerViewDelegate {
}
