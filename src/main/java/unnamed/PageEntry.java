package unnamed;

public class PageEntry {
}
