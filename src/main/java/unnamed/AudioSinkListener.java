package unnamed;

/** Told the position the current item has played to. */
public interface AudioSinkListener {
    void onPositionChanged(long position);
}
