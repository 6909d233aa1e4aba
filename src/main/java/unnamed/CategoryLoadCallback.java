/*
 * Reacts to the outcome of a category fetch for one content type. The first successful result
 * starts a CategoryLoader for the host panel's activity, and a failure shows a toast in Arabic or
 * English.
 */
package unnamed;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.List;

/**
 * SectionListener for the category list. On the first successful load it hands the received categories to a {@link CategoryLoader}. On failure it shows a message on the host activity.
 */
public final class CategoryLoadCallback implements SectionListener {
    public final SettingsPanel host;
    public final XtreamContentType contentType;
    public boolean loaded;

    public CategoryLoadCallback(SettingsPanel host, XtreamContentType contentType) {
        this.host = host;
        this.contentType = contentType;
    }

    @Override
    public final void onChannelsLoaded(XtreamContentType type, List categories, boolean fromCache) {
        // Only the first onLoaded call starts a loader; later calls for this callback, cached or
        // fresh, are ignored.
        if (!loaded) {
            loaded = true;
            WorkspaceActivity activity = host.activity;
            new CategoryLoader(activity, contentType, categories, new MainThreadDispatcher(10, this)).load();
        }
    }

    @Override
    public final void onChannelsFailed(XtreamContentType type) {
        host.activity.showToast(
                AppSettings2.arabicUi ? "تعذّر تحميل الفئات" : "Categories could not be loaded");
    }
}
