package unnamed;

/** Told about the video output (media3 Player.Listener's video callbacks). */
public interface RenderListener {
    void onSurfaceSizeChanged(int width, int height);

    void onRenderedFirstFrame();
}
