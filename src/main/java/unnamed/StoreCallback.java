package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One name for several holders: a splitter's settings (of: the separator's strategy in
 * strategy, no trimming in payload, no limit in number); the guide's programme loader callback
 * (page, channel and row index: the loaded programmes go to the page and the channel's row); a
 * request's completion listener (kind 14: owner, callback and flags); and a media event source
 * (windowIndex, periodId).
 */
public final class StoreCallback implements CompletionListener {
    private static final CharFormatter NO_TRIM = new CharFormatter() {
        @Override
        public boolean matches(char c) {
            return false;
        }
    };

    public final int kind;
    public final Object first;
    public final Object second;
    public int number;
    public Object payload;
    public SplitStrategy strategy;
    public int windowIndex;
    public Object periodId;

    public StoreCallback(Object first, Object second, int number, int kind) {
        this.first = first;
        this.second = second;
        this.number = number;
        this.kind = kind;
    }

    public StoreCallback(ChannelGuidePage page, ContentItem channel, int channelIndex) {
        this(page, channel, channelIndex, 0);
    }

    public static StoreCallback of(String separator) {
        StoreCallback splitter = new StoreCallback(null, null, Integer.MAX_VALUE, 11);
        splitter.payload = NO_TRIM;
        splitter.strategy = new DrmKeyStatus(separator, 11);
        return splitter;
    }

    /** The programmes of the channel, loaded or cached: its row of the grid shows them. */
    public void onLoaded(List programs) {
        ChannelGuidePage page = (ChannelGuidePage) first;
        page.programsByChannel.put(((ContentItem) second).epg, programs);
        GuideView grid = page.channelList;
        if (grid == null || number >= grid.rows.size() || grid.rows.get(number) != second) return;
        grid.programsByRow.put(number, programs);
        if (number == grid.selectedRow) grid.updateSelection();
        grid.invalidate();
    }

    public void onResult(ArrayList programs) {
        onLoaded(programs);
    }

    /** Loading failed: the row shows that the channel has no guide data. */
    public void refresh() {
        onLoaded(new ArrayList());
    }

    @Override
    public void onComplete(Event task) {
        ((RequestCallback) second).onRequestComplete(task, number);
    }
}
