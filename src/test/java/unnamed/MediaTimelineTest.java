package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Timelines (clipped, masking, window, cue), clipping periods and their streams, seek maps, the allocation pool. */
@RunWith(RobolectricTestRunner.class)
public class MediaTimelineTest {
    static final long UNSET = -9223372036854775807L;

    /** An object of the interface whose methods answer from the map (by name, given the arguments), else 0, false or null. */
    static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Function<Object[], Object> answer = answers.get(method.getName());
            if (answer != null) return answer.apply(args);
            Class<?> r = method.getReturnType();
            return r == long.class ? 0L : r == int.class ? 0 : r == boolean.class ? false : null;
        }));
    }

    static PlayerTimeline window(long durationUs, boolean seekable, int windows) {
        return new PlayerTimeline() {
            public int getWindowCount() { return windows; }
            public PlayerTimelineWindow getWindow(int index, PlayerTimelineWindow w, long projectionUs) {
                w.durationUs = durationUs; w.defaultPositionUs = 1_000_000; w.isSeekable = seekable; w.isPlaceholder = true; w.positionInFirstPeriodUs = 500; w.presentationStartTimeMs = 7_000; w.windowStartTimeMs = UNSET;
                return w;
            }
            public PlayerTimelinePeriod getPeriod(int index, PlayerTimelinePeriod p, boolean ids) { return p.set("id", "uid", 0, durationUs, 0, AdPlaybackState.NONE, false); }
        };
    }

    @Test
    public void aClippedTimelineShowsOnlyItsPartOfTheWindow() throws Exception {
        ClippedTimeline clip = new ClippedTimeline(window(10_000_000, true, 1), 3_000_000, 8_000_000);
        PlayerTimelineWindow w = clip.getWindow(0, new PlayerTimelineWindow(), 0);
        assertEquals(5_000_000, w.durationUs);
        assertEquals(0, w.defaultPositionUs);
        assertEquals(3_000_500, w.positionInFirstPeriodUs);
        assertEquals(10_000, w.presentationStartTimeMs);
        assertFalse(w.isPlaceholder);
        PlayerTimelinePeriod p = clip.getPeriod(0, new PlayerTimelinePeriod(), true);
        assertEquals(-3_000_000, p.positionInWindowUs);
        assertEquals(8_000_000, p.durationUs);

        ClippedTimeline toEnd = new ClippedTimeline(window(10_000_000, true, 1), 12_000_000, Long.MIN_VALUE);
        assertEquals(0, toEnd.getWindow(0, new PlayerTimelineWindow(), 0).durationUs);
        assertTrue(toEnd.isPlaceholder);
        int[] reasons = new int[3];
        Object[][] bad = {{window(10_000_000, true, 1), 5_000_000L, 4_000_000L}, {window(10_000_000, true, 2), 0L, 1L},
                {window(10_000_000, false, 1), 1L, 5L}};
        for (int i = 0; i < bad.length; i++) {
            try {
                new ClippedTimeline((PlayerTimeline) bad[i][0], (Long) bad[i][1], (Long) bad[i][2]);
                fail("clip " + i);
            } catch (InvalidClipException e) {
                reasons[i] = e.reason;
            }
        }
        assertEquals("[2, 0, 1]", Arrays.toString(reasons));
        assertEquals(5_000_000, new ClippedTimeline(window(10_000_000, false, 1), 0, 5_000_000).getWindow(0, new PlayerTimelineWindow(), 0).durationUs);
    }

    @Test
    public void aClippingPeriodKeepsPositionsAndSamplesInsideTheClip() {
        Map<String, Function<Object[], Object>> child = new HashMap<>();
        List<Object> seen = new ArrayList<>();
        child.put("selectTracks", a -> (Long) a[4]);
        child.put("readDiscontinuity", a -> UNSET);
        child.put("seekToUs", a -> a[0]);
        child.put("getBufferedPositionUs", a -> 6_000_000L);
        child.put("getAdjustedSeekPositionUs", a -> { seen.add(a[1]); return a[0]; });
        child.put("prepare", a -> { ((MediaPeriodCallback) a[0]).onPrepared(null); return null; });
        Map<String, Function<Object[], Object>> samples = new HashMap<>();
        samples.put("readData", a -> { ((DecoderInputBuffer) a[1]).timeUs = 5_500_000; return -4; });
        samples.put("isReady", a -> true);
        samples.put("skipData", a -> (int) ((Long) a[0] / 1000));
        ClippingMediaPeriod clip = new ClippingMediaPeriod(fake(MediaPeriod.class, child), true, 2_000_000, 5_000_000, 0);
        child.put("onPrepared", a -> seen.add(a[0]));
        clip.prepare(fake(MediaPeriodCallback.class, child), 2_000_000);
        assertSame(clip, seen.remove(0));

        SampleStream childStream = fake(SampleStream.class, samples);
        SampleStream[] streams = {new ClippingSampleStream(clip, childStream)};
        FormatBuilder avc = new FormatBuilder();
        avc.sampleMimeType = "video/avc";
        TrackSelection selection = avc::build;
        assertEquals(2_000_000, clip.selectTracks(new TrackSelection[] {selection}, new boolean[1], streams, new boolean[1], 2_000_000));
        ClippingSampleStream stream = (ClippingSampleStream) streams[0];
        assertSame(childStream, stream.stream);
        DecoderInputBuffer buffer = new DecoderInputBuffer();
        assertFalse(stream.isReady());
        assertEquals(-3, stream.readData(null, buffer, 0));
        assertEquals(2_000_000, clip.readDiscontinuity());
        assertEquals(UNSET, clip.readDiscontinuity());
        assertTrue(stream.isReady());
        assertEquals(-4, stream.readData(null, buffer, 0));
        assertEquals(4, buffer.flags);
        buffer.flags = 0;
        assertEquals(-4, stream.readData(null, buffer, 0));
        assertEquals(4, buffer.flags);

        OffsetSampleStream shifted = new OffsetSampleStream(childStream, 1_000_000);
        assertEquals(-4, shifted.readData(null, buffer, 0));
        assertEquals(6_500_000, buffer.timeUs);
        assertEquals(2_000, shifted.skipData(3_000_000));

        assertEquals(Long.MIN_VALUE, clip.getBufferedPositionUs());
        assertEquals(2_000_000, clip.seekToUs(1_000_000));
        assertFalse(stream.discontinuityPending);
        assertEquals(5_000_000, clip.seekToUs(7_000_000));
        clip.getAdjustedSeekPositionUs(3_000_000, new SeekParameters(2_000_000, 4_000_000));
        SeekParameters passed = (SeekParameters) seen.get(0);
        assertEquals(1_000_000, passed.toleranceBeforeUs);
        assertEquals(2_000_000, passed.toleranceAfterUs);
        assertEquals(2_000_000, clip.getAdjustedSeekPositionUs(2_000_000, new SeekParameters(0, 0)));

        FormatBuilder aac = new FormatBuilder();
        aac.sampleMimeType = "audio/mp4a-latm";
        aac.codecs = "mp4a.40.2";
        ClippingMediaPeriod audio = new ClippingMediaPeriod(fake(MediaPeriod.class, child), true, 2_000_000, Long.MIN_VALUE, 0);
        audio.selectTracks(new TrackSelection[] {() -> aac.build()}, new boolean[1], new SampleStream[1], new boolean[1], 2_000_000);
        assertFalse(audio.hasPendingInitialDiscontinuity());
        assertEquals(6_000_000, audio.getBufferedPositionUs());
    }

    static Timeline real(String periodUid) {
        return new Timeline() {
            public int getWindowCount() { return 1; }
            public TimelineWindow getWindow(int i, TimelineWindow w, long p) {
                return w.set("w0", null, 2_000_000, 10_000_000, true, false, false, 0, 0);
            }
            public int getPeriodCount() { return 1; }
            public Period getPeriod(int i, Period p, boolean ids) { return p.set("id", ids ? periodUid : null, 0, 10_000_000, 0, false); }
            public int getIndexOfPeriod(Object uid) { return periodUid.equals(uid) ? 0 : -1; }
            public Object getUidOfPeriod(int i) { return periodUid; }
        };
    }

    @Test
    public void aMaskingSourceShowsAPlaceholderUntilItsTimelineComesAndKeepsPeriodsValid() {
        MediaItem2 item = MediaItem2.fromUri(Uri.parse("http://host/movie.mp4"));
        DvrMediaSource child = new DvrMediaSource(item, null, null, null, null, 0, null);
        ForwardingTimelineSource source = new ForwardingTimelineSource(child, false);
        TimelineWindow window = source.timeline.getWindow(0, new TimelineWindow());
        assertTrue(window.isPlaceholder);
        assertTrue(window.isDynamic);
        MediaPeriodId placeholderId = new MediaPeriodId(TimelineHolder.PLACEHOLDER_UID, 0);
        MediaPeriodHolder pending = source.createPeriod(placeholderId, null, 0);
        assertTrue(source.childPrepared);
        assertSame(pending, source.pendingPeriod);

        source.onTimelineChanged(real("p0"));
        assertEquals("p0", pending.id.periodUid);
        assertEquals(2_000_000, pending.positionUs);
        assertSame(TimelineHolder.PLACEHOLDER_UID, source.timeline.getUidOfPeriod(0));
        assertSame(TimelineWindow.PLACEHOLDER_WINDOW, source.timeline.getWindow(0, new TimelineWindow()).uid);
        assertEquals(0, source.timeline.getIndexOfPeriod(TimelineHolder.PLACEHOLDER_UID));
        assertSame(TimelineHolder.PLACEHOLDER_UID, source.resolvePeriodId(new MediaPeriodId("p0", 0)).periodUid);
        assertEquals("p0", source.createPeriod(placeholderId, null, 0).id.periodUid);

        MediaItem2 renamed = MediaItem2.fromUri(Uri.parse("http://host/movie2.mp4"));
        source.updateSourceData(renamed);
        assertSame(renamed, source.timeline.getWindow(0, new TimelineWindow()).mediaItem);
        assertSame(renamed, child.mediaItem);
        source.updateSourceData(item);
        assertTrue(((TimelineHolder) source.timeline).timeline instanceof WindowTimeline);
        assertFalse(((WindowTimeline) ((TimelineHolder) source.timeline).timeline).timeline instanceof WindowTimeline);

        source.releasePeriod(pending);
        assertNull(source.pendingPeriod);
        ForwardingTimelineSource empty = new ForwardingTimelineSource(new DvrMediaSource(item, null, null, null, null, 0, null), false);
        empty.prepareIfNeeded();
        empty.onTimelineChanged(Timeline.EMPTY);
        assertTrue(empty.timeline.isEmpty());
        assertTrue(empty.timelineReady);
    }

    @Test
    public void subtitleCuesAreKeptInTimeOrderAndShownWhileTheyLast() {
        ChunkTimeline cues = new ChunkTimeline();
        assertTrue(cues.addEntry(new SubtitleEvent(0, 4_000, Arrays.asList("first")), 1_000));
        assertFalse(cues.addEntry(new SubtitleEvent(10_000, UNSET, Arrays.asList("third")), 1_000));
        assertFalse(cues.addEntry(new SubtitleEvent(5_000, 2_000, Arrays.asList("second")), 11_000));
        assertEquals(Arrays.asList("first"), cues.getChunk(3_000));
        assertTrue(cues.getChunk(4_500).isEmpty());
        assertEquals(Arrays.asList("second"), cues.getChunk(6_000));
        assertEquals(Arrays.asList("third"), cues.getChunk(99_000));
        assertEquals(4_000, cues.nextStartAfter(2_000));
        assertEquals(5_000, cues.nextStartAfter(4_500));
        assertEquals(Long.MIN_VALUE, cues.nextStartAfter(12_000));
        assertEquals(4_000, cues.getEndTimeAt(4_500));
        assertEquals(UNSET, cues.getEndTimeAt(-1));
        cues.discardBefore(8_000);
        assertEquals(Arrays.asList("third"), cues.getChunk(12_000));
        assertEquals(10_000, cues.nextStartAfter(8_000));
    }

    @Test
    public void seekMapsAndTheAllocationPoolFollowTheirRules() {
        SegmentSeekMap mllt = new SegmentSeekMap(UNSET, new long[] {0, 1000, 3000}, new long[] {0, 1000, 2000});
        assertEquals(2_000_000, mllt.g());
        assertTrue(mllt.c());
        SeekPoints points = mllt.e(1_500_000);
        assertEquals(1_500_000, points.first.timeUs);
        assertEquals(2000, points.first.position);
        assertEquals(3000, mllt.e(9_000_000).second.position);
        assertEquals(1_500_000, mllt.d(2000));

        AllocationPool pool = new AllocationPool();
        Allocation a = pool.obtain();
        Allocation b = pool.obtain();
        Allocation c = pool.obtain();
        pool.release(b);
        assertSame(b, pool.obtain());
        ChunkSeeker second = new ChunkSeeker();
        second.value = c;
        second.next = new ChunkSeeker();
        ChunkSeeker first = new ChunkSeeker();
        first.value = b;
        first.next = second;
        pool.releaseAll(first);
        assertEquals(1, pool.allocatedCount);
        assertEquals(2, pool.availableCount);
        pool.setTargetBufferSize(200_000);
        assertEquals(2, pool.availableCount);
        pool.setTargetBufferSize(65_536);
        assertEquals(0, pool.availableCount);
        assertTrue(pool.obtain() != b);
    }
}
