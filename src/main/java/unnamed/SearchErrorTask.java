package unnamed;

public class SearchErrorTask {
}
