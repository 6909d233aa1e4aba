package unnamed;

public class HighlightView {
}
