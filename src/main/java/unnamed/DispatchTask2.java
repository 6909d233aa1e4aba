/*
 * Runnable that carries one of two jobs, chosen by the constructor that built it; the enabled flag
 * means something different in each. The metrics job looks up the platform MediaMetricsManager and
 * wraps a new playback session. It may register that session with the audio session's playback
 * controller, then stores the session's LogSessionId in the aux effect's holder. The image job
 * walks weak references to ImageViews and shows the bitmap on each one still tagged with the given
 * string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;
    public final Object source;
    public final Object payload;

    public DispatchTask2(List targets, String tag, Bitmap bitmap, boolean enabled) {
        this.kind = 1;
        this.target = targets;
        this.source = tag;
        this.payload = bitmap;
        this.enabled = enabled;
    }

    public DispatchTask2(Context direction, boolean enabled, AudioSession audioSession, AuxEffect auxEffect) {
        this.kind = 0;
        this.target = direction;
        this.enabled = enabled;
        this.source = audioSession;
        this.payload = auxEffect;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                boolean register = this.enabled;
                AudioSession audioSession = (AudioSession) this.source;
                AuxEffect auxEffect = (AuxEffect) this.payload;
                // The service is looked up by name. When the lookup yields null, only a warning is
                // logged, and nothing is registered or stored.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                PlaybackMetricsSession session = null;
                if (mediaMetricsManager != null) {
                    session = new PlaybackMetricsSession(context, mediaMetricsManager.createPlaybackSession());
                }
                if (session == null) {
                    AtomicHelperBase.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    if (register) {
                        audioSession.playbackController.metricsListeners.register(session);
                    }
                    LogSessionId logSessionId = session.nativeSession.getSessionId();
                    // The holder is updated under the aux effect's monitor. Assertions.check
                    // requires the previous id to pass MetricsBuilders2.isNoneSession before the
                    // new id replaces it.
                    synchronized (auxEffect) {
                        EntryTransformer holder = auxEffect.holder;
                        Object previousSessionId = holder.logSessionId;
                        LogSessionId logSessionId2 = LogSessionId.LOG_SESSION_ID_NONE;
                        Assertions.check(MetricsBuilders2.isNoneSession((LogSessionId) previousSessionId));
                        holder.logSessionId = logSessionId;
                    }
                }
                break;
            default:
                List<WeakReference<ImageView>> list = (List) this.target;
                String str = (String) this.source;
                Bitmap bitmap = (Bitmap) this.payload;
                boolean skipFade = this.enabled;
                // Views already collected, or now tagged with another value, are skipped. equals
                // is called on the string, so a view with a null tag simply fails the match.
                for (WeakReference<ImageView> weakRef : list) {
                    ImageView img = weakRef.get();
                    if (img != null && str.equals(img.getTag())) {
                        img.setImageBitmap(bitmap);
                        // With skipFade the image appears at full opacity; otherwise it starts at
                        // alpha 0 and fades to 1 over 180 ms.
                        if (skipFade) {
                            img.setAlpha(1.0f);
                        } else {
                            img.setAlpha(0.0f);
                            img.animate().alpha(1.0f).setDuration(180L).start();
                        }
                    }
                }
                break;
        }
    }
}
