package unnamed;

public class FrameNode {
}
