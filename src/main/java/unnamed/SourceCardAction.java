package unnamed;

public class SourceCardAction {
}
