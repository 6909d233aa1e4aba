package unnamed;

/**
 * Base of the audio renderers (media3 BaseRenderer): the listener told when the device's audio
 * capabilities change is read and set under {@link #lock}.
 */
public abstract class RendererBase implements Renderer {
    public final Object lock = new Object();
    public final int trackType;
    public CapabilitiesListener capabilitiesListener;

    protected RendererBase(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public MediaClock getMediaClock() {
        return null;
    }
}
