package unnamed;

public class AudioRouter {
}
