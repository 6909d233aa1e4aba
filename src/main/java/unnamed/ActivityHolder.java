package unnamed;

/** Told when the player view's controls are shown or hidden (PlayerView.B). */
public interface ActivityHolder {
}
