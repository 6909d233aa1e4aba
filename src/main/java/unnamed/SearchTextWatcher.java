/*
 * Runs emoji processing on text typed into a search auto-complete field. onTextChanged handles
 * only insertions and same-length replacements. In load state 1 it processes the changed range at
 * once; in states 0 or 3 it registers one EmojiInitCallback, made lazily and then reused.
 * processTextWithEmojis reprocesses the whole field in state 1 and then restores the cursor or
 * selection.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView.SearchAutoComplete autoComplete;
    public EmojiInitCallback callback;
    /**
     * When false, onTextChanged skips all emoji work.
     */
    public boolean enabled = true;

    public SearchTextWatcher(SearchView.SearchAutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // before <= count admits insertions and same-length replacements, so deletions are
        // skipped. The watcher also does nothing in edit mode or while no EmojiCompat instance
        // exists.
        if (!this.autoComplete.isInEditMode() && this.enabled && EmojiCompat.sInstance != null && before <= count) {
            if (sequence instanceof Spannable) {
                Spannable spannable = (Spannable) sequence;
                switch (EmojiCompat.get().getLoadState()) {
                    case 0:
                    case 3:
                        EmojiCompat emojiSupport = EmojiCompat.get();
                        if (this.callback == null) {
                            this.callback = new EmojiInitCallback(this.autoComplete);
                        }
                        EmojiInitCallback initCallback = this.callback;
                        Checks.checkNotNull(initCallback, "initCallback cannot be null");
                        ((ReadWriteLock) emojiSupport.lock).writeLock().lock();
                        try {
                            if (emojiSupport.loadState != 1 && emojiSupport.loadState != 2) {
                                emojiSupport.initCallbacks.add(initCallback);
                            } else {
                                // Already loaded or failed: notify the callback on the main thread
                                Handler handler = emojiSupport.mainHandler;
                                int loadState = emojiSupport.loadState;
                                List list = Arrays.asList(new EmojiInitCallback[]{initCallback});
                                handler.post(new InitCallbackDispatcher(list, loadState, null));
                            }
                        } finally {
                            ((ReadWriteLock) emojiSupport.lock).writeLock().unlock();
                        }
                        break;
                    case 1:
                        // Only the changed range, from start to start + count, is processed.
                        EmojiCompat.get().process(spannable, start, start + count);
                    case 2:
                    default:
                }
            }

        }
    }

    public static void processTextWithEmojis(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            // The selection is read before processing and set again afterwards. A -1 end means
            // none, so only non-negative ends are restored, and a single valid end is restored as
            // a cursor.
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat emojiSupport = EmojiCompat.get();
            int length;
            if (editable == null) {
                length = 0;
            } else {
                length = editable.length();
            }
            emojiSupport.process(editable, 0, length);
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }

    }
}
