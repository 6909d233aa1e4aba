package unnamed;

/** Told about each video frame the renderer releases or is about to release. */
public interface OutputListener {
    void onFrame(long presentationTimeUs, long earlyUs);
}
