package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmedor.player.workspace.WorkspaceActivity;

/** A sheet over the workspace: it holds the sheet's content, as a panel when the content has no background, and the view to refocus when it closes. */
public final class OverlayView extends OverlayCard {
    public final View resumeFocus;
    public Runnable onClose;

    public OverlayView(WorkspaceActivity activity, ViewGroup content, View resumeFocus) {
        super(activity);
        this.resumeFocus = resumeFocus;
        setClickable(true);
        if (content.getBackground() == null) setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 16f));
        addView(content, new LayoutParams(-1, -2));
    }
}
