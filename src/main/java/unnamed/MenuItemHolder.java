package unnamed;

public class MenuItemHolder {
}
