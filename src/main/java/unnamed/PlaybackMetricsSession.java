package unnamed;

import android.content.Context;

/** Reports playback metrics to the platform's media metrics service (media3 MediaMetricsListener). */
public final class PlaybackMetricsSession {
    public final Context context;
    public final android.media.metrics.PlaybackSession nativeSession;

    public PlaybackMetricsSession(Context context, android.media.metrics.PlaybackSession nativeSession) {
        this.context = context.getApplicationContext();
        this.nativeSession = nativeSession;
    }
}
