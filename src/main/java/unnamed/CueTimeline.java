package unnamed;

import java.util.List;

/** Cues of a subtitle laid out on event times. */
public interface CueTimeline {
    int nextEventIndex(long timeUs);

    int eventCount();

    long eventTime(int index);

    List cuesAt(long timeUs);
}
