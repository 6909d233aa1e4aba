package unnamed;

/** Told when the player controls change visibility (ControlsView.visibilityListeners). */
public interface VisibilityListener {
    void onVisibilityChanged(int visibility);
}
