package unnamed;

public class FilterRefreshAction {
}
