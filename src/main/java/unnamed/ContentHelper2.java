package unnamed;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

/** The allowed-content view the settings page draws: whether an item is allowed, and the rows' keys. */
public final class ContentHelper2 {
    public final WorkspaceActivity activity;

    public ContentHelper2(WorkspaceActivity activity) {
        this.activity = activity;
    }

    public ContentHelper2 getHelper() {
        return this;
    }

    public boolean matches(ContentItem item, String category) {
        return activity.contentFilter.isAllowed(category, item);
    }

    public static String labelFor(Category category, XtreamContentType type) {
        return type.name() + ":" + category.name;
    }

    public static String itemLabel(XtreamContentType type, int id) {
        return type.name() + "#" + id;
    }
}
