/*
 * Keeps timed subtitle events in a list sorted by start time and answers time queries against it.
 * The queries are: which cues show at a moment, when the display next changes, when the current
 * state began, and which events can be dropped. indexAt is the shared lookup, counting entries
 * already started; the others read the entry just before that index. An end of
 * -9223372036854775807L marks an event with no end, which stays shown until a later start.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class ChunkTimeline implements SegmentIndex {

    public ArrayList entries = new ArrayList();

    @Override
    public final ByteStrings getChunk(long time) {
        int index = indexAt(time);
        if (index == 0) return ClockSource.EMPTY;
        SubtitleEvent entry = (SubtitleEvent) entries.get(index - 1);
        long end = entry.endTime;
        return (end != -9223372036854775807L && time >= end) ? ClockSource.EMPTY : entry.cues;
    }

    @Override
    public final long nextStartAfter(long time) {
        ArrayList list = entries;
        if (list.isEmpty()) return Long.MIN_VALUE;
        if (time < ((SubtitleEvent) list.get(0)).startTime) return ((SubtitleEvent) list.get(0)).startTime;
        for (int i = 1; i < list.size(); i++) {
            SubtitleEvent cur = (SubtitleEvent) list.get(i);
            long start = cur.startTime;
            if (time < start) {
                long prevEnd = ((SubtitleEvent) list.get(i - 1)).endTime;
                // The previous entry's end wins when it falls before the next start. With events
                // 0–5 and 10–open, time 3 gives 5 and time 7 gives 10.
                return (prevEnd != -9223372036854775807L && prevEnd > time && prevEnd < start) ? prevEnd : start;
            }
        }
        long tail = ((SubtitleEvent) StringUtils.last(list)).endTime;
        return (tail != -9223372036854775807L && time < tail) ? tail : Long.MIN_VALUE;
    }

    @Override
    public final boolean addEntry(SubtitleEvent newEntry, long time) {
        ArrayList list = entries;
        long newStart = newEntry.startTime;
        AccessPolicy.checkArgument(newStart != -9223372036854775807L);
        // The new entry counts only if it covers time, and the loop clears this when a
        // later-starting entry has also begun by time. With starts 0 and 10, adding start 5 at
        // time 12 returns false because the entry at 10 is current.
        boolean inGap = newStart <= time && (newEntry.endTime == -9223372036854775807L || time < newEntry.endTime);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (newStart >= ((SubtitleEvent) list.get(i)).startTime) {
                // Inserting after equal starts keeps events with the same start in arrival order.
                list.add(i + 1, newEntry);
                return inGap;
            }
            if (((SubtitleEvent) list.get(i)).startTime <= time) {
                inGap = false;
            }
        }
        list.add(0, newEntry);
        return inGap;
    }

    @Override
    public final void clear() {
        entries.clear();
    }

    @Override
    public final long getEndTimeAt(long time) {
        ArrayList list = entries;
        if (list.isEmpty() || time < ((SubtitleEvent) list.get(0)).startTime) return -9223372036854775807L;
        for (int i = 1; i < list.size(); i++) {
            long start = ((SubtitleEvent) list.get(i)).startTime;
            if (time == start) return start;
            if (time < start) {
                SubtitleEvent prev = (SubtitleEvent) list.get(i - 1);
                long prevEnd = prev.endTime;
                // Returns when the current display began: the start of a still-running previous
                // entry, or its end if a gap followed. With 0–5 and 10–open, time 7 gives 5.
                return (prevEnd == -9223372036854775807L || prevEnd > time) ? prev.startTime : prevEnd;
            }
        }
        SubtitleEvent tail = (SubtitleEvent) StringUtils.last(list);
        long tailEnd = tail.endTime;
        return (tailEnd == -9223372036854775807L || time < tailEnd) ? tail.startTime : tailEnd;
    }

    @Override
    public final void discardBefore(long time) {
        ArrayList list = entries;
        int idx = indexAt(time);
        if (idx == 0) return;
        long end = ((SubtitleEvent) list.get(idx - 1)).endTime;
        // The latest started entry is kept while it is still showing at time. With 0–5, 10–15 and
        // 20–open, time 12 removes one entry and time 16 removes two.
        int cutoff = (end == -9223372036854775807L || end >= time) ? idx - 1 : idx;
        list.subList(0, cutoff).clear();
    }

    public ControlCategories toBundle() {
        if (entries == null) return ControlCategories.EMPTY;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", entries);
        return new ControlCategories(bundle, entries);
    }

    public int indexAt(long time) {
        ArrayList list = entries;
        for (int i = 0; i < list.size(); i++) {
            if (time < ((SubtitleEvent) list.get(i)).startTime) {
                return i;
            }
        }
        return list.size();
    }
}
