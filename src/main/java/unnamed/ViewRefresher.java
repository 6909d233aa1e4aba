package unnamed;

public class ViewRefresher {
}
