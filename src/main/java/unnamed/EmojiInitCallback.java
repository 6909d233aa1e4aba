package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/** Processes a text field's emoji once the metadata has loaded. */
public final class EmojiInitCallback extends InitListener {
    final WeakReference<EditText> viewRef;

    public EmojiInitCallback(EditText view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onInitialized() {
        SearchTextWatcher.processTextWithEmojis(viewRef.get(), 1);
    }
}
