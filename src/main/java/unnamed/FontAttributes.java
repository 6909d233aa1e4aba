package unnamed;

import android.content.res.TypedArray;
import android.graphics.Typeface;

/**
 * One name for two things: the styled attributes of a text view (wrapped: a TypedArray), and the
 * provider of the DRM sessions a media item needs.
 */
public final class FontAttributes {
    public Object wrapped;

    /** The font at the attribute index, or null when the attribute names none. */
    public Typeface getFont(int index, int style, TypefaceLoadCallback callback) {
        TypedArray array = (TypedArray) wrapped;
        return array.hasValue(index) ? array.getFont(index) : null;
    }

    /** Items here carry no DRM configuration, so none opens DRM sessions. */
    public KeysetHandle getKeyset(MediaItem2 mediaItem) {
        return KeysetHandle.DRM_UNSUPPORTED;
    }
}
