package unnamed;

public class EmojiConfig {
}
