package unnamed;

import android.os.SystemClock;

/** The HD copy looked up ahead of time, so the play button starts at once. */
public final class PrefetchCallback implements ResultCallback8 {
    public final VodDetailPage page;
    public final int season;
    public final int episode;

    public PrefetchCallback(VodDetailPage page, int season, int episode) {
        this.page = page;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public void onSuccess(Object value) {
        page.lastPlayable = (PlayableCopy) value;
        page.lastSelection = new int[] {season, episode};
        page.lastPlayTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onError(Exception error) {
        page.hdResolved = false;
    }
}
