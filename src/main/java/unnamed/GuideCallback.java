package unnamed;

/** The sports guide (E22) arrived or failed for the sports page. */
public final class GuideCallback implements LoadCallback {
    public final SportsPage page;

    public GuideCallback(SportsPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object guide) {
        page.guide = (Guide) guide;
        page.fetching = false;
        page.loadFailed = false;
        page.lastFetchTime = System.currentTimeMillis();
        page.render();
    }

    @Override
    public void onGuideLoadFailed() {
        page.fetching = false;
        page.loadFailed = true;
        page.render();
    }
}
