package unnamed;

public class SearchCallback {
}
