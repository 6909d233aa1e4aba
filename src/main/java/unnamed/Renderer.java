package unnamed;

/** Renders one track type for the player; a renderer with its own clock exposes it here. */
public interface Renderer {
    MediaClock getMediaClock();
}
