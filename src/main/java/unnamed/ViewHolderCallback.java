package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A pooled item view's release: it leaves its parent. */
public final class ViewHolderCallback {
    public final View view;

    public ViewHolderCallback(View view) {
        this.view = view;
    }

    public static void release(View view, ViewGroup parent) {
        if (view != null && parent != null) parent.removeView(view);
    }
}
