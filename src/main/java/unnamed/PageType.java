package unnamed;

public class PageType {
}
