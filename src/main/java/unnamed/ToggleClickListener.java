package unnamed;

import android.view.View;

/**
 * A settings switch flips its state, redraws and reports it; on a series page (built with the
 * page) it switches the episodes between grid and list.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final boolean[] state;
    public final Runnable renderer;
    public final ChoiceCallback callback;
    public final ContentDetailPage page;
    public final boolean grid;
    public final int kind;

    public ToggleClickListener(boolean[] state, Runnable renderer, ChoiceCallback callback, int kind) {
        this.state = state;
        this.renderer = renderer;
        this.callback = callback;
        this.page = null;
        this.grid = false;
        this.kind = kind;
    }

    public ToggleClickListener(ContentDetailPage page, boolean grid, int kind) {
        this.state = null;
        this.renderer = null;
        this.callback = null;
        this.page = page;
        this.grid = grid;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (page != null) {
            if (page.gridView != grid) {
                page.gridView = grid;
                page.bindEpisodes();
            }
            return;
        }
        state[0] = !state[0];
        renderer.run();
        callback.set(state[0]);
    }
}
