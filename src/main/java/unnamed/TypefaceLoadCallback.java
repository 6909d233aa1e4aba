package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/** Applies an asynchronously loaded font to its text view, unless a typeface was set meanwhile. */
public final class TypefaceLoadCallback {
    public final int kind;
    public TextViewDrawableHelper helper;
    public int weight;
    public int style;
    public WeakReference<TextView> viewRef;

    public TypefaceLoadCallback(int kind) {
        this.kind = kind;
    }

    public final void onFontRetrieved(Typeface typeface) {
        if (weight != -1) typeface = TypefaceWeightHelper.create(typeface, weight, (style & 2) != 0);
        TextViewDrawableHelper owner = helper;
        if (!owner.asyncFontPending) return;
        owner.typeface = typeface;
        TextView view = viewRef.get();
        if (view != null) view.post(new TypefaceOrTaskRunnable(view, typeface, owner.style, 0));
    }
}
