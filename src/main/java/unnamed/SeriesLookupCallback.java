package unnamed;

/** Opens the series a guide programme belongs to, or reports that it can't be played. */
public final class SeriesLookupCallback {
    public final ChannelGuidePage page;
    public final Program program;
    public final PlayInfo playInfo;

    public SeriesLookupCallback(ChannelGuidePage page, Program program, PlayInfo playInfo) {
        this.page = page;
        this.program = program;
        this.playInfo = playInfo;
    }

    public void onResult(ContentItem series) {
        if (series == null) {
            page.showPlaybackError(program);
            return;
        }
        page.activity.popOverlay();
        page.activity.pushPage(new ContentDetailPage(page.activity, series));
    }
}
