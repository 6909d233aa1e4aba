package unnamed;

import java.util.List;

/** A channel's programmes arrived: the card shows them if it still shows that channel. */
public final class ProgramCallback {
    public final GuideAdapter adapter;
    public final ChannelCardView card;
    public final int channelId;

    public ProgramCallback(GuideAdapter adapter, ChannelCardView card, int channelId) {
        this.adapter = adapter;
        this.card = card;
        this.channelId = channelId;
    }

    public void onResult(Object programs) {
        int position = card.getPosition();
        if (position < 0 || position >= adapter.items.size() || ((ContentItem) adapter.items.get(position)).id != channelId) return;
        adapter.bindProgramInfo(card, (List) programs);
    }
}
