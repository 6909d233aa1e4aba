package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.infinite4ktv.player.mobile.R;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The engine as the app runs it: sources chosen by the HLS-aware factory, the playing report, the track menu. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {
    @Test
    public void thePreviewPlaysALiveChannelProgressivelyAndShowsWhetherItPlays() {
        AppHarness.savePlaylist();
        ActivityController<WorkspaceActivity> controller = Robolectric.buildActivity(WorkspaceActivity.class).setup();
        WorkspaceActivity a = controller.get();
        AppHarness.settle();
        a.navButtons.get(PageType.LIVE).performClick();
        assertNotNull(AppHarness.await(a.contentContainer, "World News 24"));
        CategoryPanel live = (CategoryPanel) a.currentPage();
        AppHarness.click(a, "World News 24");
        PlayerCore player = live.previewView.player;
        for (int i = 0; i < 20 && !player.isPlaying(); i++) AppHarness.settle();
        assertTrue(player.items.get(0).source instanceof DvrMediaSource);
        String pause = UiStyles.iconGlyph("pause").toString();
        String play = UiStyles.iconGlyph("play_arrow").toString();
        assertEquals(pause, live.previewView.pauseIcon.getText().toString());
        controller.pause().stop();
        assertFalse(player.isPlaying());
        assertEquals(play, live.previewView.pauseIcon.getText().toString());
        controller.start().resume();
        AppHarness.settle();
        assertEquals(pause, live.previewView.pauseIcon.getText().toString());
    }

    @Test
    public void anHlsMovieGetsTheHlsSourceAndTheTrackMenuChangesTheSelectionParameters() {
        WorkspaceActivity a = AppHarness.launch(true);
        a.playItem(new ContentItem(XtreamContentType.MOVIE, "Harbor Lights", 201, "", "", "", "m3u8"), null);
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        AppHarness.settle();
        assertTrue(screen.player.items.get(0).source instanceof HlsMediaSource);

        ControlsView controls = screen.playerView.s;
        TrackParameters before = screen.player.getTrackParameters();
        controls.showSettings();
        AppHarness.find(controls.menu, "Audio").performClick();
        AppHarness.find(controls.menu, "Subtitles \u00b7 Off").performClick();
        TrackParameters subtitlesOff = screen.player.getTrackParameters();
        assertNotEquals(before, subtitlesOff);
        assertEquals(-3, subtitlesOff.disabledTrackTypes);
        assertFalse(controls.dialog.isShowing());
        controls.showSettings();
        AppHarness.find(controls.menu, "Audio").performClick();
        AppHarness.find(controls.menu, "Audio \u00b7").performClick();
        assertEquals(subtitlesOff, screen.player.getTrackParameters());
        assertEquals(screen.getString(R.string.exo_track_selection_auto), controls.trackLabels.names[1]);
        screen.finish();
    }

    @Test
    public void theDispatchersMediaCasesPauseOnNoisyAudioAndSetTheAudioFormat() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PlayerCore player = new PlayerBuilder(context, null).build();
        java.util.List<String> seen = new java.util.ArrayList<>();
        player.addListener(new PlayerListener() {
            public void onPlayWhenReadyChanged(int reason, boolean playWhenReady) { seen.add(reason + " " + playWhenReady); }
        });
        player.setPlayWhenReady(true);
        ReceiverHolder manager = new ReceiverHolder();
        manager.enabled = true;
        PlaybackReceiver receiver = new PlaybackReceiver(manager, new PlayerEventRelay(player), player.handler);
        receiver.onReceive(context, new Intent("android.intent.action.SCREEN_ON"));
        receiver.onReceive(context, new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("1 true", "3 false"), seen);
        manager.enabled = false;
        player.setPlayWhenReady(true);
        receiver.onReceive(context, new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(player.getPlayWhenReady());

        ConversionInfo audioRenderer = new ConversionInfo(0, null, new PlayerEventRelay(player), false);
        Format aac = new FormatBuilder().build();
        new DispatchTask(3, audioRenderer, aac).run();
        assertEquals(aac, player.audioFormat);
        new DispatchTask(2, audioRenderer, new DecoderStats()).run();
        assertEquals(null, player.audioFormat);
    }
}
