package unnamed;

public class EmojiSupport {
}
