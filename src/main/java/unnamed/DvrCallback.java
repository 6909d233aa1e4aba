package unnamed;

public class DvrCallback {
}
