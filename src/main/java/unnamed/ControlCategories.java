package unnamed;

public class ControlCategories {
}
