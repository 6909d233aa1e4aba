package unnamed;

public class TextWatcherHelper {
}
