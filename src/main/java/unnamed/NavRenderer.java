package unnamed;

public class NavRenderer {
}
