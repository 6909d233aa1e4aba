package unnamed;

/** The window of a grid along its scrolling axis and across it. */
public final class WindowAlignmentSpec {
    public final AxisSpec mainAxis = new AxisSpec();
    public final AxisSpec secondAxis = new AxisSpec();
}
