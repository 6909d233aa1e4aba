package unnamed;

import android.widget.LinearLayout;

import com.solmedor.player.data.XtreamContentType;

import java.util.List;

/**
 * kind 10: parses a catalogue type from a playback host (SettingsRepository.fetchCategories);
 * kind 11: takes that fetch's result for ContentFilter; kind 7: the source type filter of the
 * sources page; kind 4: the update installer's outcome for a waiting force_update command.
 */
public final class FilterRefreshAction implements JsonParser, ResultCallback3, OnItemActionListener, UpdateCallback {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public ContentFilter filter;
    public SectionListener listener;

    public FilterRefreshAction(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        if (owner instanceof ContentFilter) filter = (ContentFilter) owner;
    }

    @Override
    public Object parse(Account account) {
        return ((SettingsRepository) owner).fetchCategories(account, (XtreamContentType) arg);
    }

    @Override
    public void onResult(Object result) {
        filter.onFetched((XtreamContentType) arg, (List<Category>) result, this);
    }

    @Override
    public void onError(Exception error) {
        filter.onFetchFailed((XtreamContentType) arg, listener);
    }

    @Override
    public void onItemAction(CategoryRow row, int position) {
        if (row.count == 0) return;
        SourcesPage page = (SourcesPage) owner;
        page.sourceFilter = row.id;
        page.applyFilter("");
    }

    @Override
    public void logOfferUpdate(String message, boolean ok) {
        String[] result = (String[]) arg;
        synchronized (owner) {
            result[0] = ok ? "done" : "failed";
            result[1] = message;
            owner.notifyAll();
        }
    }
}
