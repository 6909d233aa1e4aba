package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track selection: adaptive bitrate choice and the selection parameters. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectionTest {
    static final long UNSET = -9223372036854775807L;
    static final MediaChunkIterator[] NO_CHUNKS = new MediaChunkIterator[0];

    static Format video(int bitrate, int height) {
        FormatBuilder b = new FormatBuilder();
        b.bitrate = bitrate;
        b.height = height;
        b.width = height * 16 / 9;
        return b.build();
    }

    @Test
    public void adaptiveSelectionMovesUpAndDownWithTheBandwidth() {
        TrackGroup group = new TrackGroup("v", 2, video(500_000, 360), video(1_000_000, 540), video(2_000_000, 720));
        BandwidthMeter meter = new BandwidthMeter();
        AdaptiveTrackSelection abr = new AdaptiveTrackSelection(group, new int[] {0, 1, 2}, meter, ClockSource.EMPTY);
        assertEquals("[2, 1, 0]", Arrays.toString(abr.tracks));
        List<MediaChunk> queue = new ArrayList<>();
        meter.bitrateEstimate = 5_000_000;
        abr.updateSelectedTrack(0, 0, UNSET, queue, NO_CHUNKS);
        assertEquals(2_000_000, abr.getSelectedFormat().bitrate);
        assertEquals(1, abr.getSelectionReason());

        meter.bitrateEstimate = 1_000_000;
        abr.updateSelectedTrack(0, 30_000_000, UNSET, queue, NO_CHUNKS);
        assertEquals("a well filled buffer waits before going down", 2_000_000, abr.getSelectedFormat().bitrate);
        abr.updateSelectedTrack(0, 5_000_000, UNSET, queue, NO_CHUNKS);
        assertEquals(500_000, abr.getSelectedFormat().bitrate);
        assertEquals(3, abr.getSelectionReason());

        meter.bitrateEstimate = 5_000_000;
        abr.updateSelectedTrack(0, 5_000_000, UNSET, queue, NO_CHUNKS);
        assertEquals("too little buffered to go up", 500_000, abr.getSelectedFormat().bitrate);
        abr.updateSelectedTrack(0, 15_000_000, UNSET, queue, NO_CHUNKS);
        assertEquals(2_000_000, abr.getSelectedFormat().bitrate);

        abr.setPlaybackSpeed(2f);
        MediaChunk last = new MediaChunk();
        last.format = abr.formats[1];
        last.trackSelectionReason = 2;
        queue.add(last);
        abr.updateSelectedTrack(0, 15_000_000, UNSET, queue, NO_CHUNKS);
        assertEquals("at double speed half the bandwidth is left", 1_000_000, abr.getSelectedFormat().bitrate);
        assertEquals("the last chunk's reason is kept", 2, abr.getSelectionReason());

        AdaptiveTrackSelection curve = new AdaptiveTrackSelection(group, new int[] {0, 2}, meter,
                ByteStrings.copyOf(Arrays.asList(new BitratePoint(0, 0), new BitratePoint(10_000_000, 1_000_000))));
        curve.updateSelectedTrack(0, 0, UNSET, Collections.emptyList(), NO_CHUNKS);
        assertEquals("the curve gives 350 kbit/s of 3.5 Mbit/s", 500_000, curve.getSelectedFormat().bitrate);
    }

    @Test
    public void adaptiveSelectionDropsQueuedLowQualityChunksFarAhead() {
        TrackGroup group = new TrackGroup("v", 2, video(500_000, 360), video(2_000_000, 720));
        BandwidthMeter meter = new BandwidthMeter();
        meter.bitrateEstimate = 5_000_000;
        AdaptiveTrackSelection abr = new AdaptiveTrackSelection(group, new int[] {0, 1}, meter, ClockSource.EMPTY);
        List<MediaChunk> queue = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MediaChunk chunk = new MediaChunk();
            chunk.format = abr.formats[1];
            chunk.startTimeUs = i * 10_000_000L;
            chunk.endTimeUs = chunk.startTimeUs + 10_000_000L;
            queue.add(chunk);
        }
        assertEquals(0, abr.evaluateQueueSize(0, Collections.emptyList()));
        assertEquals("low chunks from 25 s of play on are dropped", 3, abr.evaluateQueueSize(0, queue));
        assertEquals("not again within a second", 4, abr.evaluateQueueSize(0, queue));
        abr.reset();
        assertEquals(4, abr.evaluateQueueSize(10_000_000, queue));
    }

    @Test
    public void selectionParametersKeepOneOverridePerTypeAndRoundTrip() {
        TrackParameters defaults = TrackParameters.DEFAULT;
        assertEquals(defaults, defaults.buildUpon().build());
        assertEquals(defaults.hashCode(), defaults.buildUpon().build().hashCode());
        TrackGroup text1 = new TrackGroup("t1", 3, video(0, 0));
        TrackGroup text2 = new TrackGroup("t2", 3, video(0, 0));
        TrackGroup audio = new TrackGroup("a", 1, video(0, 0));
        ParametersBuilder builder = defaults.buildUpon()
                .setSelectionOverride(new SelectionOverride(text1, Arrays.asList(0)))
                .setSelectionOverride(new SelectionOverride(audio, Arrays.asList(0)))
                .setSelectionOverride(new SelectionOverride(text2, Arrays.asList(0)));
        assertEquals(2, builder.overrides.size());
        assertTrue(builder.overrides.containsKey(text2) && builder.overrides.containsKey(audio));
        TrackParameters withOverrides = builder.build();
        assertNotEquals(defaults, withOverrides);
        assertEquals(withOverrides, withOverrides.buildUpon().build());
        assertEquals(defaults, withOverrides.buildUpon().clearSelectionOverridesForType(3).clearSelectionOverridesForType(1).build());

        TrackParameters disabled = defaults.buildUpon().setTrackTypeDisabled(3, true).build();
        assertNotEquals(defaults, disabled);
        assertEquals(defaults, disabled.buildUpon().setTrackTypeDisabled(3, false).build());
        assertEquals(Arrays.asList("en-us", "pt-br"), defaults.buildUpon().setPreferredAudioLanguages("EN_us", "pt-BR").build().allowedAudioMimeTypes);

        TrackSelectionPrefs selector = TrackSelectionPrefs.DEFAULT2;
        ParametersBuilder selectorBuilder = selector.buildUpon();
        assertTrue(selectorBuilder instanceof TrackSelectorOptions);
        assertEquals(selector, selectorBuilder.build());
        ((TrackSelectorOptions) selectorBuilder).tunnelingEnabled = true;
        assertNotEquals(selector, selectorBuilder.build());
        assertNotEquals(defaults, selector);
    }

    static Format text(String language, int flags) {
        FormatBuilder b = new FormatBuilder();
        b.language = language;
        b.selectionFlags = flags;
        b.roleFlags = 0;
        return b.build();
    }

    @Test
    public void textTracksAreRankedByThePreferences() {
        TrackGroup group = new TrackGroup("t", 3, text("en", 1), text("fr", 0));
        TrackSelectionPrefs prefs = TrackSelectionPrefs.DEFAULT2;
        TrackCandidate english = new TrackCandidate(0, group, 0, prefs, 4, null, null);
        TrackCandidate french = new TrackCandidate(0, group, 1, prefs, 4, null, null);
        assertEquals("the default track may be chosen", 1, english.getSelectionLevel());
        assertEquals(0, french.getSelectionLevel());
        assertEquals(0, new TrackCandidate(0, group, 0, prefs, 1, null, null).getSelectionLevel());

        TrackSelectionPrefs subtitlesOff = (TrackSelectionPrefs) prefs.buildUpon().setDisabledAllTrackTypes().build();
        assertEquals(0, new TrackCandidate(0, group, 0, subtitlesOff, 4, null, null).getSelectionLevel());

        TrackSelectorOptions inFrench = (TrackSelectorOptions) prefs.buildUpon();
        inFrench.preferredTextLanguage = ByteStrings.of("fr");
        TrackSelectionPrefs preferFrench = (TrackSelectionPrefs) inFrench.build();
        TrackCandidate french2 = new TrackCandidate(0, group, 1, preferFrench, 4, null, null);
        assertEquals(1, french2.getSelectionLevel());
        assertTrue(french2.compareTo(new TrackCandidate(0, group, 0, preferFrench, 4, null, null)) > 0);
    }
}
