package unnamed;

/** A track list of the controls' settings window; kind 0 is the audio list, whose choice shows in the settings row. */
public final class DialogHolder {
    public final int kind;
    public final ControlsView owner;
    public final ControlsView controlView;

    public DialogHolder(ControlsView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.controlView = owner;
    }
}
