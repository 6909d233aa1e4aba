/*
 * Combines a standalone clock with at most one renderer-supplied media clock, and answers
 * position, readiness and playback parameters from one of them. While standaloneEnabled is set,
 * position comes from the standalone clock and isReady reports false. Otherwise both read the
 * adopted source, which must then be non-null. enableRenderer adopts a renderer's clock and hands
 * it the current parameters, and parameter changes are copied into the standalone clock so the two
 * stay in step.
 */
package unnamed;

import java.util.Objects;

public final class CompositeMediaClock implements MediaClock {
    public final PlayerHost clock;

    public Renderer renderer;
    public boolean released;
    public boolean standaloneEnabled;
    public MediaClock mediaClockSource;
    public final StandaloneClock standaloneClock;

    public CompositeMediaClock(PlayerHost playerHost, PlaybackSpeed playbackSpeed) {
        this.clock = playerHost;
        this.standaloneClock = new StandaloneClock(playbackSpeed);
        this.standaloneEnabled = true;
    }

    @Override
    public final boolean isReady() {
        if (this.standaloneEnabled) {
            this.standaloneClock.getClass();
            return false;
        }
        MediaClock mediaClock = this.mediaClockSource;
        Objects.requireNonNull(mediaClock);
        return mediaClock.isReady();
    }

    public final void enableRenderer(Renderer renderer) {
        try {
            MediaClock mediaClock = renderer.getMediaClock();
            if (mediaClock != null) {
                // A renderer without its own clock is ignored, and enabling the clock that is
                // already adopted again does nothing.
                MediaClock mediaClock2 = this.mediaClockSource;
                if (mediaClock != mediaClock2) {
                    if (mediaClock2 != null) {
                        // Only one renderer clock may be adopted at a time, so a second, different
                        // one fails with PlayerMessageRequest.
                        throw new PlayerMessageRequest(
                                2,
                                new IllegalStateException("Multiple renderer media clocks enabled."),
                                1000);
                    }
                    this.mediaClockSource = mediaClock;
                    this.renderer = renderer;
                    // The new source starts at the parameters the standalone clock already holds,
                    // so adopting it does not change speed.
                    mediaClock.setPlaybackParameters((PlaybackParameters) this.standaloneClock.playbackParameters);
                    return;
                }
                return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
        return;
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        MediaClock mediaClock = this.mediaClockSource;
        if (mediaClock != null) {
            return mediaClock.getPlaybackParameters();
        }
        return (PlaybackParameters) this.standaloneClock.playbackParameters;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        MediaClock mediaClock = this.mediaClockSource;
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(playbackParameters);
            // Reads back what the source actually applied, since it may not take the requested
            // values as given, and the standalone clock stores that result.
            playbackParameters = this.mediaClockSource.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final long getPositionUs() {
        if (this.standaloneEnabled) {
            return this.standaloneClock.getPositionUs();
        }
        MediaClock mediaClock = this.mediaClockSource;
        Objects.requireNonNull(mediaClock);
        return mediaClock.getPositionUs();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(t), so the compiler
        // sees the call site end; the method always throws.
        throw (T) thrown;
    }
}
