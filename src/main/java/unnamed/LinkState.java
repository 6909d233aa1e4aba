package unnamed;

public class LinkState {
}
