package unnamed;

public class PageOutlineProvider {
}
