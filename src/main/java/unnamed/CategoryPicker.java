package unnamed;

public class CategoryPicker {
}
