package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A decoded subtitle (media3 Subtitle): the times its cues change (indexOfTime gives the first
 * after a time, -1 past the last) and the cues shown at a time. Some subtitles are also told of a
 * load's outcome, which the others ignore.
 */
public interface CancelableCallback {
    int indexOfTime(long timeUs);

    long getFrameTime(int index);

    List buildSubtitles(long timeUs);

    int size();

    default void onResult(Object result) {
    }

    default void onError() {
    }

    /** The subtitle of cues with their timing (SubtitleEvent), as a parser gave them. */
    static CancelableCallback fromCues(ArrayList events) {
        return new TimedCues(events);
    }

    /** Cues with their timing, shown from their start to their end (unset: to the end). */
    final class TimedCues implements CancelableCallback {
        private final List<SubtitleEvent> events;
        private final long[] times;

        TimedCues(List<SubtitleEvent> events) {
            this.events = events;
            TreeSet<Long> set = new TreeSet<>();
            for (SubtitleEvent event : events) {
                set.add(event.startTime);
                if (event.endTime != -9223372036854775807L) {
                    set.add(event.endTime);
                }
            }
            times = new long[set.size()];
            int i = 0;
            for (long time : set) {
                times[i++] = time;
            }
        }

        @Override
        public int indexOfTime(long timeUs) {
            int index = MediaUtil.searchIndex(times, timeUs, false);
            return index < times.length ? index : -1;
        }

        @Override
        public long getFrameTime(int index) {
            return times[index];
        }

        @Override
        public List buildSubtitles(long timeUs) {
            List cues = new ArrayList();
            for (SubtitleEvent event : events) {
                if (event.startTime <= timeUs && (event.endTime == -9223372036854775807L || timeUs < event.endTime)) {
                    cues.addAll(event.cues);
                }
            }
            return cues;
        }

        @Override
        public int size() {
            return times.length;
        }
    }
}
