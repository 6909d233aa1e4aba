package unnamed;

public class PageResult {
}
