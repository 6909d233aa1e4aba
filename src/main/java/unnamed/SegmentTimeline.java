package unnamed;

import com.solmedor.player.PlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed segment and break data for one recording. Malformed entries are dropped, and missing
 * arrays leave the lists empty.
 */
public final class SegmentTimeline {
    public final double durationSeconds;
    public final boolean chainBroken;
    public final ArrayList segments = new ArrayList();
    public final ArrayList breaks = new ArrayList();
    public final SegmentInfo nextEpisode;

    public SegmentTimeline(JSONObject json) {
        this.durationSeconds = json.optDouble("duration_s", 0.0);
        this.chainBroken = json.optBoolean("chain_broken", false);

        JSONArray segments = json.optJSONArray("segments");
        int i = 0;
        if (segments != null) {
            int n = segments.length();
            for (int j = 0; j < n; j++) {
                JSONObject entry = segments.optJSONObject(j);
                if (entry != null) {
                    SkipSegment segment = new SkipSegment(entry);
                    double start = segment.startSec;
                    // A segment is kept only if it starts at or after 0, ends after its start and
                    // has a non-empty id.
                    if (start >= 0.0 && segment.endSec > start && !segment.id.isEmpty()) {
                        this.segments.add(segment);
                    }
                }
            }
        }

        JSONArray breaks = json.optJSONArray("breaks");
        if (breaks != null) {
            int n = breaks.length();
            // i is still 0 here, so every break entry is examined.
            for (; i < n; i++) {
                JSONObject entry = breaks.optJSONObject(i);
                if (entry != null) {
                    CommercialBreak breakItem = new CommercialBreak(entry);
                    double start = breakItem.startSec;
                    // Breaks need no id, only a valid start and end.
                    if (start >= 0.0 && breakItem.endSec > start) {
                        this.breaks.add(breakItem);
                    }
                }
            }
        }

        JSONObject next = json.optJSONObject("next_episode");
        this.nextEpisode = next == null ? null : new SegmentInfo(next);
    }

    /**
     * Returns null when the real length differs from the expected length by more than 8%. Example:
     * expected 1500 s, actual 1530 s gives ratio 0.02, within the 0.03 tolerance, so times are
     * unchanged. Actual 1560 s gives 0.04, so times scale by 1.04 and a start of 100 becomes 104.
     */
    public static double[] scaleSegment(SkipSegment segment, double actualDuration) {
        double duration = segment.durationSec;
        double end = segment.endSec;
        double start = segment.startSec;
        // An unknown length on either side means the stored times are used as they are.
        if (duration <= 0.0 || actualDuration <= 0.0) return new double[]{start, end};
        double ratio = Math.abs(actualDuration - duration) / duration;
        if (ratio > 0.08) return null;
        // For short items 20/duration dominates. At 200 s the tolerance is 0.1, above the 0.08
        // cut, so times are never scaled.
        double tolerance = Math.max(0.03, 20.0 / duration);
        if (ratio <= tolerance) return new double[]{start, end};
        double scale = actualDuration / duration;
        return new double[]{start * scale, end * scale};
    }

    /**
     * Inline JSON wins. Otherwise cached files are tried, the recording key before the media key,
     * and the first one that parses is returned.
     */
    public static SegmentTimeline load(PlayerActivity activity, String json, String recordingId, int mediaId) {
        SegmentTimeline parsed = parse(json);
        if (parsed != null) return parsed;
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) return null;
        dir = new File(dir, "segments");
        String recKey = (recordingId != null && !recordingId.isEmpty()) ? "rec_" + recordingId : null;
        String mediaKey = mediaId > 0 ? PrefsUtil.indexedKey("media_", mediaId) : null;
        String[] keys = new String[]{recKey, mediaKey};
        for (int idx = 0; idx < keys.length; idx++) {
            String key = keys[idx];
            if (key == null) continue;
            File file = new File(dir, key + ".json");
            if (!file.isFile()) continue;
            try {
                int length = (int) file.length();
                byte[] bytes = new byte[length];
                FileInputStream fis = new FileInputStream(file);
                int pos = 0;
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream ends.
                while (pos < length) {
                    int n = fis.read(bytes, pos, length - pos);
                    if (n < 0) break;
                    pos += n;
                }
                fis.close();
                SegmentTimeline timeline = parse(new String(bytes, "UTF-8"));
                if (timeline != null) return timeline;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns null for null, empty or malformed JSON instead of throwing.
     */
    public static SegmentTimeline parse(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            return new SegmentTimeline(new JSONObject(json));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns -1 when the segment cannot be mapped onto this length. The result is never earlier
     * than the start. Example: 100–190 s, high confidence, not fingerprint, unscaled gives a guard
     * of 2 and a result of 188.
     */
    public static double computeSafeEnd(SkipSegment segment, double actualDuration) {
        double[] scaled = scaleSegment(segment, actualDuration);
        if (scaled == null) return -1.0;
        double start = scaled[0];
        double end = scaled[1];
        String detection = segment.detection;
        double duration = segment.durationSec;
        boolean fingerprint = "fingerprint".equals(detection);
        String confidence = segment.confidence;
        double guard;
        if (fingerprint) {
            guard = "low".equals(confidence) ? 5.0 : 3.0;
        } else {
            guard = "low".equals(confidence) ? 5.0 : ("high".equals(confidence) ? 2.0 : 3.0);
        }
        if (duration > 0.0 && actualDuration > 0.0) {
            double ratio = Math.abs(actualDuration - duration) / duration;
            double tolerance = Math.max(0.03, 20.0 / duration);
            // One more second of guard when times were scaled.
            if (ratio > tolerance) guard += 1.0;
        }
        return Math.max(start, end - Math.max(1.0, guard));
    }

    /**
     * Returns the first match. A null id throws NullPointerException.
     */
    public final SkipSegment findSegment(String id) {
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            SkipSegment segment = (SkipSegment) it.next();
            if (id.equals(segment.id)) return segment;
        }
        return null;
    }
}
