package unnamed;

public class RendererEventSink {
}
