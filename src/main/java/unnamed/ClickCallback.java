package unnamed;

import com.solmedor.player.PlayerActivity;

/**
 * Results of the player's background requests, by kind: 2 the segments.php timeline, 3 a
 * re-resolved movie source (Provider2), 6 the live break feed (DispatchTask 8 and DispatchRunnable2
 * 5 read activity directly), 7 the storage report.
 */
public final class ClickCallback implements ResultCallback8, Provider2 {
    public final PlayerActivity activity;
    public final int kind;

    public ClickCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 2) {
            activity.onSegmentsLoaded((String) result);
        } else {
            activity.logEvent("report sent kind=" + kind);
        }
    }

    @Override
    public void onError(Exception error) {
        activity.logEvent((kind == 2 ? "segments failed " : "report failed ") + error);
    }

    public void onResult(Object result) {
        VideoTrack track = result instanceof TrackSet ? ((TrackSet) result).findHdVideoTrack() : null;
        if (track != null && track.url != null && !track.url.isEmpty()) {
            activity.useDirectUrl = true;
            activity.directUrl = track.url;
            activity.streamUrl = track.url;
        }
        activity.retuneAtPosition("long-pause");
    }

    public void onFailure() {
        activity.retuneAtPosition("long-pause");
    }
}
