package unnamed;

/** Receives the events of the player's renderers. */
public interface RendererEventSink {
}
