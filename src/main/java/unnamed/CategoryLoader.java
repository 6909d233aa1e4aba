package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.List;

/** Keeps a type's categories for the category manager and redraws it on the main thread. */
public final class CategoryLoader {
    public final WorkspaceActivity activity;
    public final XtreamContentType type;
    public final List categories;
    public final Runnable done;

    public CategoryLoader(WorkspaceActivity activity, XtreamContentType type, List categories, Runnable done) {
        this.activity = activity;
        this.type = type;
        this.categories = categories;
        this.done = done;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(done);
    }
}
