package unnamed;

/** The audio and subtitle menu of the controls (rows handled by ActionClickListener3 cases 5 and 7). */
public final class TrackMenuItem {
    public final ControlsView controls;

    public TrackMenuItem(ControlsView controls) {
        this.controls = controls;
    }
}
