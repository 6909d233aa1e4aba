package unnamed;

public class OverlayCard {
}
