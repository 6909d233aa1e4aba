package unnamed;

public class CategoryLoader {
}
