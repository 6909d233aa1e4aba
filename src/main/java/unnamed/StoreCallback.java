package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One name for several holders: a splitter's settings (of: the separator's strategy in
 * strategy, no trimming in payload, no limit in number); the guide's programme loader callback
 * (page, channel and row index: the loaded programmes go to the channel's row of the grid); a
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

    /** The programmes of the channel, loaded or cached, go to its row of the grid. */
    public void onLoaded(List programs) {
        ChannelGuidePage page = (ChannelGuidePage) first;
        ContentItem channel = (ContentItem) second;
        page.programsByChannel.put(channel.epg, programs);
        if (page.channelList != null && number < page.channelList.rows.size() && page.channelList.rows.get(number) == channel) {
            page.channelList.programsByRow.put(number, programs);
            page.channelList.invalidate();
        }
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
