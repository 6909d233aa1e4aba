package unnamed;

public class SearchClickTask {
}
