package unnamed;

/**
 * A media clock run from the system clock (media3 StandaloneMediaClock) at the speed of its
 * playback parameters; it counts from its creation.
 */
public final class StandaloneClock {
    public final PlaybackSpeed clock;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    public long baseUs;
    public long baseElapsedMs;

    public StandaloneClock(PlaybackSpeed clock) {
        this.clock = clock;
        this.baseElapsedMs = clock.elapsedRealtime();
    }

    public final long getPositionUs() {
        long elapsedUs = (clock.elapsedRealtime() - baseElapsedMs) * 1000;
        return baseUs + (long) (elapsedUs * playbackParameters.speed);
    }

    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        baseUs = getPositionUs();
        baseElapsedMs = clock.elapsedRealtime();
        this.playbackParameters = playbackParameters;
    }
}
