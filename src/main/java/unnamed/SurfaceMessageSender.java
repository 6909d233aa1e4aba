package unnamed;

public class SurfaceMessageSender {
}
