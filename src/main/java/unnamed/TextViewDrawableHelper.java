/*
 * Keeps per-side tint settings for a SearchView text field and resolves that field's typeface from
 * styled attributes. loadTintList turns a resource tint list into a DrawableTint, or null when
 * there is none. applyCompoundDrawablesTints applies the left, top, right and bottom tints, then
 * start and end, using the view's current drawable state. loadTypeface fills style, fontWeight,
 * typeface and asyncFontPending; when a font loads later, a callback holding these values and a
 * weak reference to the view takes over.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.lang.ref.WeakReference;

/**
 * TextView的compound drawable tint与typeface的处理
 * */
public final class TextViewDrawableHelper {
    public DrawableTint drawableLeftTint;
    public DrawableTint drawableTopTint;
    public DrawableTint drawableRightTint;
    public DrawableTint drawableBottomTint;
    public DrawableTint drawableStartTint;
    public DrawableTint drawableEndTint;
    public DrawableTint drawableTint;
    public Typeface typeface;
    /**
     * True when a font family was requested but no typeface was ready yet, so the font is expected
     * through the callback.
     */
    public boolean asyncFontPending;
    public int style = 0;
    /**
     * -1 means no explicit weight; any other value takes over boldness from style.
     */
    public int fontWeight = -1;
    public final SearchView.SearchAutoComplete textView;
    public final AutoSizeConfig autoSizeConfig;

    public TextViewDrawableHelper(SearchView.SearchAutoComplete textView) {
        this.textView = textView;
        this.autoSizeConfig = new AutoSizeConfig(textView);
    }

    /**
     * A null return leaves that side's tint unset, so applyTint skips it.
     */
    public static DrawableTint loadTintList(Context context, TintManagerHolder manager, int resId) {
        ColorStateList colorStateList;
        synchronized (manager) {
            colorStateList = manager.resourceManager.getTintList(context, resId);
        }
        if (colorStateList != null) {
            DrawableTint tint = new DrawableTint();
            tint.hasTintList = true;
            tint.tintList = colorStateList;
            return tint;
        }
        return null;
    }

    public final void applyTint(Drawable drawable, DrawableTint tint) {
        if (drawable != null && tint != null) {
            TintManagerHolder.tintDrawable(drawable, tint, this.textView.getDrawableState());
        }
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom; in the relative array, indices 0 and
     * 2 are start and end. Each group is skipped when none of its tints is set.
     */
    public final void applyCompoundDrawablesTints() {
        TextView view = this.textView;
        if (this.drawableLeftTint != null || this.drawableTopTint != null
                || this.drawableRightTint != null || this.drawableBottomTint != null) {
            Drawable[] compoundDrawables = view.getCompoundDrawables();
            this.applyTint(compoundDrawables[0], this.drawableLeftTint);
            this.applyTint(compoundDrawables[1], this.drawableTopTint);
            this.applyTint(compoundDrawables[2], this.drawableRightTint);
            this.applyTint(compoundDrawables[3], this.drawableBottomTint);
        }
        if (this.drawableStartTint == null && this.drawableEndTint == null) {
            return;
        }
        Drawable[] relativeDrawables = CompoundDrawableAccessor.getRelativeDrawables(view);
        this.applyTint(relativeDrawables[0], this.drawableStartTint);
        this.applyTint(relativeDrawables[2], this.drawableEndTint);
    }

    /**
     * 读取字体样式与字重，并解析typeface
     * */
    public final void loadTypeface(Context context, FontAttributes fontAttributes) {
        int fontFamilyIndex;
        TypedArray typedArray = (TypedArray) fontAttributes.wrapped;
        // 2: textStyle
        this.style = typedArray.getInt(2, this.style);
        if (Build.VERSION.SDK_INT >= 28) {
            // 11: textFontWeight
            this.fontWeight = typedArray.getInt(11, -1);
            if (this.fontWeight != -1) {
                // With an explicit weight only the italic bit (2) is kept and bold (1) is dropped,
                // so weight alone sets boldness: bold-italic 3 becomes 2.
                this.style = (this.style & 2) | 0;
            }
        }
        // 10: android:fontFamily, 12: fontFamily
        if (!(typedArray.hasValue(10) || typedArray.hasValue(12))) {
            // 1: typeface
            if (typedArray.hasValue(1)) {
                this.asyncFontPending = false;
                // Values 1 to 3 pick the family; any other value leaves typeface unchanged.
                switch (typedArray.getInt(1, 1)) {
                    case 1: {
                        this.typeface = Typeface.SANS_SERIF;
                        return;
                    }
                    case 2: {
                        this.typeface = Typeface.SERIF;
                        return;
                    }
                    case 3: {
                        this.typeface = Typeface.MONOSPACE;
                        return;
                    }
                }
            }
            return;
        }
        // Cleared so that the fallback below runs if neither loading path produces a typeface.
        this.typeface = null;
        if (typedArray.hasValue(12)) {
            // The index-12 attribute takes precedence when both family attributes are set.
            fontFamilyIndex = 12;
        }
        else {
            fontFamilyIndex = 10;
        }
        final int weight = this.fontWeight;
        final int callbackStyle = this.style;
        // A restricted context skips resource font loading and goes straight to the family-name
        // fallback.
        if (!context.isRestricted()) {
            final WeakReference<TextView> weakReference = new WeakReference<>(this.textView);
            TypefaceLoadCallback callback = new TypefaceLoadCallback(0);
            callback.helper = this;
            callback.weight = weight;
            callback.style = callbackStyle;
            callback.viewRef = weakReference;
            try {
                final Typeface loaded = fontAttributes.getFont(fontFamilyIndex, this.style, callback);
                if (loaded != null) {
                    if(Build.VERSION.SDK_INT >= 28) {
                        if (this.fontWeight != -1) {
                            boolean italic = (this.style & 0x2) != 0;
                            // The loaded font is reset to normal style first, then rebuilt with
                            // the explicit weight and the italic bit.
                            this.typeface = TypefaceWeightHelper.create(Typeface.create(loaded, 0), this.fontWeight, italic);
                        }
                        else this.typeface = loaded;
                    }
                    else this.typeface = loaded;
                }
                // A null result here means the font will arrive through the callback.
                this.asyncFontPending = (this.typeface == null);
            }
            catch (UnsupportedOperationException | Resources.NotFoundException ex) {}
        }
        if (this.typeface == null) {
            // Fallback: the attribute is read as a family-name string; a non-string value yields
            // null and typeface stays null.
            final String string = typedArray.getString(fontFamilyIndex);
            if (string != null) {
                if (Build.VERSION.SDK_INT >= 28 && this.fontWeight != -1) {
                    Typeface typeface = TypefaceWeightHelper.create(Typeface.create(string, 0),
                            this.fontWeight, (this.style & 2) != 0);
                    this.typeface = typeface;
                } else
                    this.typeface = Typeface.create(string, this.style);
            }
        }
    }
}
