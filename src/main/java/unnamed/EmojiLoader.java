package unnamed;

public class EmojiLoader {
}
