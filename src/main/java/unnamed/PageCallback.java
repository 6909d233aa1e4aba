package unnamed;

public class PageCallback {
}
