/*
 * RecyclerView layout params with public spanIndex and spanSize fields. Only the width/height
 * constructor sets them, to -1 and 0. The other constructors leave both at Java's default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params carrying a span index and a span size.
 */
public final class SpanLayoutParams extends androidx.recyclerview.widget.RecyclerView.LayoutParams {

    public int spanIndex;

    public int spanSize;

    public SpanLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SpanLayoutParams(int width, int height) {
        super(width, height);
        spanIndex = -1;
        spanSize = 0;
    }

    public SpanLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public SpanLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

}
