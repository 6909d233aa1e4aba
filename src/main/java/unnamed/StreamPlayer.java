package unnamed;

public class StreamPlayer {
}
