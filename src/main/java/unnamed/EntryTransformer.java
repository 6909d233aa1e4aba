package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.multiview.PanePickerActivity;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A callback whose kind says what it serves: 2 filters entries with the predicate in target;
 * 13 takes the channel groups loaded for the pane picker in target; 20 handles clicks on search
 * results of the SearchScreen in target; 27 reports the outcome of a help report to the activity
 * in target. holder, value, logSessionId and syncGroup are what other users keep in it.
 */
public final class EntryTransformer implements ItemPredicate, ResultCallback3, WorkspaceListener {
    public final int kind;
    public final Object target;
    public Object holder;
    public Object value;
    public Object logSessionId;
    public Object syncGroup;

    public EntryTransformer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean apply(Object entry) {
        return ((ItemPredicate) target).apply(entry);
    }

    @Override
    public void onResult(Object result) {
        if (kind == 13) {
            PanePickerActivity picker = (PanePickerActivity) target;
            if (picker.isFinishing()) return;
            picker.loadingIndicator.setVisibility(View.GONE);
            picker.groups = (List) result;
            ArrayList names = new ArrayList();
            names.add("All channels");
            for (Object group : picker.groups) names.add(((Category) group).name);
            picker.channelList.setAdapter(new ArrayAdapter(picker, android.R.layout.simple_list_item_1, names));
            picker.statusText.setText(picker.groups.isEmpty() ? "No channels found." : "");
            picker.applyFilter();
            picker.channelList.post(new MainThreadDispatcher(2, this));
        } else if (kind == 27) {
            ((WorkspaceActivity) target).showToast(LocaleFlags.arabic ? "تم إرسال البلاغ. شكرًا لك." : "Thanks — your report was sent.");
        }
    }

    @Override
    public void onError(Exception error) {
        if (kind == 13) {
            PanePickerActivity picker = (PanePickerActivity) target;
            if (picker.isFinishing()) return;
            picker.loadingIndicator.setVisibility(View.GONE);
            picker.statusText.setText("Couldn't load the channels. Check the connection and try again.");
            picker.retryButton.setVisibility(View.VISIBLE);
            picker.retryButton.requestFocus();
        } else if (kind == 27) {
            ((WorkspaceActivity) target).showToast(LocaleFlags.arabic ? "تعذر إرسال البلاغ." : "Couldn't send the report. Please try again.");
        }
    }

    /** A search result was opened: reported, then played (live) or shown in detail (a vault title on its own page). */
    public void onItemSelected(ContentItem item, int position) {
        SearchScreen screen = (SearchScreen) target;
        WorkspaceActivity activity = screen.activity;
        SearchScreen.reportResultOpened(screen, item, String.valueOf(item.id), item.title, item.detail);
        RemoteItem remote = (RemoteItem) screen.remoteById.get(item.id);
        if (remote != null) {
            activity.pushPage(new VodDetailPage(activity, remote));
        } else if (item.type == XtreamContentType.MOVIE || item.type == XtreamContentType.SERIES) {
            activity.pushPage(new ContentDetailPage(activity, item));
        } else {
            activity.playItem(item, null);
        }
    }

    public void onItemFocused(ContentItem item, int position) {
    }

    /** The favourite mark of a search result flips, unless the item is locked. */
    public void onItemToggled(ContentItem item, int position) {
        WorkspaceActivity activity = ((SearchScreen) target).activity;
        if (AccessPolicy.isAllowed(activity, item)) return;
        boolean now = activity.favorites.toggleFavorite(item);
        activity.showToast(now ? (LocaleFlags.arabic ? "أُضيف إلى المفضلة" : "Added to favorites")
                : (LocaleFlags.arabic ? "أُزيل من المفضلة" : "Removed from favorites"));
    }

    public void onItemHeld(ContentItem item) {
    }
}
