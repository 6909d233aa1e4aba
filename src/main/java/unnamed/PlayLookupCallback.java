/*
 * Handles the outcome of a playback lookup made by a VodDetailPage and tagged with the request
 * token it was issued for. Both callbacks return at once when page.requestId has moved on, so a
 * stale answer never plays or toasts. On success it stores the copy, the season and episode, and
 * the uptime of the play, then plays in the requested quality; on error it shows a toast in Arabic
 * or English.
 */
package unnamed;

import android.os.SystemClock;

/** The vault's copy for a play request: it plays and is kept briefly for a repeat; a failure is shown. */
public final class PlayLookupCallback implements ResultCallback8 {
    public final VodDetailPage page;
    public final int token;
    public final int season;
    public final int episode;
    public final String quality;

    public PlayLookupCallback(VodDetailPage page, int token, int season, int episode, String quality) {
        this.page = page;
        this.token = token;
        this.season = season;
        this.episode = episode;
        this.quality = quality;
    }

    @Override
    public void onSuccess(Object value) {
        if (page.requestId != token) return;
        // The page's pending request is cleared before playing or showing the toast.
        page.cancelPendingRequest(token);
        PlayableCopy copy = (PlayableCopy) value;
        page.lastPlayable = copy;
        page.lastSelection = new int[] {season, episode};
        page.lastPlayTime = SystemClock.uptimeMillis();
        page.play(copy, season, episode, quality);
    }

    @Override
    public void onError(Exception error) {
        if (page.requestId != token) return;
        page.cancelPendingRequest(token);
        page.activity.showToast(LocaleFlags.arabic ? "تعذّر العثور على نسخة" : "No copy could be found right now. Try again in a moment.");
    }
}
