package unnamed;

public class LayoutModeClick {
}
