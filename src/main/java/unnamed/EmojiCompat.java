package unnamed;

public class EmojiCompat {
}
