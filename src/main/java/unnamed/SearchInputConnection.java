package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.SearchView;

public final class SearchInputConnection extends InputConnectionWrapper {
    public final SearchView.SearchAutoComplete searchView;
    public final FieldInfo editorHelper;

    public SearchInputConnection(SearchView.SearchAutoComplete searchAutoComplete, InputConnection inputConnection, EditorInfo outAttrs) {
        // false makes the wrapped connection fixed for the life of this wrapper.
        super(inputConnection, false);
        this.searchView = searchAutoComplete;
        this.editorHelper = new FieldInfo(22);
        // If EmojiCompat was never initialised, no extras are added to the editor info.
        if (EmojiCompat.sInstance == null) {
            return;
        }
        EmojiCompat emojiCompat = EmojiCompat.get();
        // State 1 is EmojiCompat's loaded state; the metadata can be read only after loading
        // finishes.
        if (emojiCompat.getLoadState() == 1) {
            if (outAttrs != null) {
                // The extras Bundle is created here because the puts below would fail on a null
                // Bundle.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                MetadataHolder metadataHolder = emojiCompat.mHelper;
                FlatFieldReader metadataList = (FlatBufferTable) ((SettingsRepository) metadataHolder.metadataRepo).first;
                int offset = metadataList.getOffset(4);
                // An offset of 0 means field 4 is absent, so the version reported is 0.
                int version = offset != 0 ? metadataList.buffer.getInt(offset + metadataList.position) : 0;

                outAttrs.extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", version);
                outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
            return;
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // The helper gets first chance. The wrapped connection deletes only when the helper
        // returns false.
        return FieldInfo.deleteSurrounding(this, this.searchView.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same as deleteSurroundingText, but lengths count code points instead of chars.
        return FieldInfo.deleteSurrounding(this, this.searchView.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
