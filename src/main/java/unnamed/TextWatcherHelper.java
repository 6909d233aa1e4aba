package unnamed;

import android.widget.EditText;

/** The emoji state of a text field: whether emoji are processed, and its pending init callback. */
public final class TextWatcherHelper {
    public final EditText editText;
    public boolean enabled = true;
    public InitListener initCallback;

    public TextWatcherHelper(EditText editText) {
        this.editText = editText;
    }

    public static void processOnEnable(EditText editText, int loadState) {
        SearchTextWatcher.processTextWithEmojis(editText, loadState);
    }
}
