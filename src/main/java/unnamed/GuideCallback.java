package unnamed;

/** The guide channel list (ChannelKeyResolver) came back for the sports page; the schedule itself lands through DispatchRunnable 29. */
public final class GuideCallback implements LoadCallback {
    public final SportsPage page;

    public GuideCallback(SportsPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object unused) {
        page.guideRequested = true;
        page.render();
    }

    @Override
    public void onGuideLoadFailed() {
    }
}
