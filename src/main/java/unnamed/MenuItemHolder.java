package unnamed;

/** One row of the controls' settings menu: 0 playback speed, 1 audio and subtitles. */
public final class MenuItemHolder {
    public final ControlsView controls;
    public final int position;

    public MenuItemHolder(ControlsView controls, int position) {
        this.controls = controls;
        this.position = position;
    }

    public int choice() {
        return position;
    }
}
