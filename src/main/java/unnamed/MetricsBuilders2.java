/*
 * Static one-line wrappers that pass their arguments unchanged to the platform's media metrics
 * builders, AttachedSurfaceControl and LogSessionId. Each setter returns nothing, so callers keep
 * using the builder they passed in, and createPlaybackMetricsBuilder returns a new builder on
 * every call.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public abstract class MetricsBuilders2 {
    /**
     * Marks the track as turned off in the change event; enableTrack below marks it as turned on.
     */
    public static void disableTrack(TrackChangeEvent.Builder b) { b.setTrackState(android.media.metrics.TrackChangeEvent.TRACK_STATE_OFF); }
    public static void enableTrack(TrackChangeEvent.Builder b) { b.setTrackState(android.media.metrics.TrackChangeEvent.TRACK_STATE_ON); }
    public static void setLanguage(TrackChangeEvent.Builder b, String v) { b.setLanguage(v); }
    public static void setLanguageRegion(TrackChangeEvent.Builder b, String v) { b.setLanguageRegion(v); }
    public static void setVideoFrameRate(TrackChangeEvent.Builder b, float v) { b.setVideoFrameRate(v); }
    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() { return new PlaybackMetrics.Builder(); }
    public static void setMediaDurationMillis(PlaybackMetrics.Builder b, long v) { b.setMediaDurationMillis(v); }
    public static void setStreamType(PlaybackMetrics.Builder b, int v) { b.setStreamType(v); }
    public static void setPlaybackType(PlaybackMetrics.Builder b, int v) { b.setPlaybackType(v); }
    /**
     * Hands the transaction to the surface so it is applied together with the next drawn frame.
     */
    public static void applyTransactionOnDraw(AttachedSurfaceControl asc, SurfaceControl.Transaction t) { asc.applyTransactionOnDraw(t); }
    /**
     * Calls equals on the id, so a null id throws instead of returning false.
     */
    public static boolean isNoneSession(LogSessionId id) { return id.equals(LogSessionId.LOG_SESSION_ID_NONE); }
}
