package unnamed;

public class PaneView {
}
