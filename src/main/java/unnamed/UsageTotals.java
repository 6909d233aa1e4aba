package unnamed;

import java.util.HashMap;

/** Play time and play counts per playback session key (media3 PlaybackStatsListener totals). */
public final class UsageTotals {
    /** Names the session an event belongs to. */
    public interface KeyResolver {
        String resolve(Timeline timeline, MediaPeriodId mediaPeriodId);
    }

    public final HashMap<String, Long> totals = new HashMap<>();
    public final HashMap<String, Long> counts = new HashMap<>();
    public final KeyResolver keyResolver;

    public UsageTotals(KeyResolver keyResolver) {
        this.keyResolver = keyResolver;
    }
}
