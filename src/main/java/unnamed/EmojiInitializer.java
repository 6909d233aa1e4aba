package unnamed;

public class EmojiInitializer {
}
