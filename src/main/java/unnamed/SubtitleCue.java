/*
 * Holds one cue's fields and never changes them after construction. toBundle() writes the text and
 * the bitmap only when they are non-null, so an absent value has no key in the bundle. It writes
 * the numeric and boolean fields every time, whatever their value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

/** One subtitle cue: text or a bitmap, and where and how large it shows (media3 Cue). */
public final class SubtitleCue {
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    /**
     * line is read according to lineType.
     */
    public final float line;
    public final int lineType;
    /**
     * lineAnchor says which edge of the cue sits at line.
     */
    public final int lineAnchor;
    /**
     * position is read together with positionAnchor, which says which edge of the cue sits at that
     * point.
     */
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    /**
     * textSize is read according to textSizeType.
     */
    public final float textSize;
    public final float size;
    /**
     * Used for bitmap cues.
     */
    public final float bitmapHeight;
    public final boolean windowColorSet;
    /**
     * windowColor applies only when windowColorSet is true.
     */
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;
    public final int zIndex;

    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
                       float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
                       float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
                       int verticalType, float shearDegrees, int zIndex) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.zIndex = zIndex;
    }

    /** The cue as a bundle, its fields under their numbers in base 36. */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // If text is null, no key 0 is written, so a reader finds no entry at all rather than a
        // null value.
        if (text != null) {
            bundle.putCharSequence(AudioConstants.keyOf(0), text);
        }
        if (bitmap != null) {
            bundle.putParcelable(AudioConstants.keyOf(14), bitmap);
        }
        // Keys 4 to 13 and 15 to 17 are always present, even when they hold default values.
        bundle.putFloat(AudioConstants.keyOf(4), line);
        bundle.putInt(AudioConstants.keyOf(5), lineType);
        bundle.putInt(AudioConstants.keyOf(6), lineAnchor);
        bundle.putFloat(AudioConstants.keyOf(7), position);
        bundle.putInt(AudioConstants.keyOf(8), positionAnchor);
        bundle.putInt(AudioConstants.keyOf(9), textSizeType);
        bundle.putFloat(AudioConstants.keyOf(10), textSize);
        bundle.putFloat(AudioConstants.keyOf(11), size);
        bundle.putFloat(AudioConstants.keyOf(12), bitmapHeight);
        bundle.putBoolean(AudioConstants.keyOf(13), windowColorSet);
        bundle.putInt(AudioConstants.keyOf(15), windowColor);
        bundle.putInt(AudioConstants.keyOf(16), verticalType);
        bundle.putFloat(AudioConstants.keyOf(17), shearDegrees);
        return bundle;
    }
}
