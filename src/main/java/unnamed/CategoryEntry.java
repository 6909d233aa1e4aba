package unnamed;

public class CategoryEntry {
}
