package unnamed;

public class EmojiInitCallback {
}
