package unnamed;

/**
 * Decides when each video frame is released (media3 VideoFrameReleaseControl). state: 0 no frame
 * yet, 2 a new stream began, 3 a frame was rendered. Actions: 0 release now, 1 release at
 * bufferInfo.releaseTimeNs, 2 drop, 5 try again later.
 */
public final class VideoDecoder {
    public final PlaybackSpeed clock;
    public int state;
    public long lastRenderRealtime;

    public VideoDecoder(PlaybackSpeed clock) {
        this.clock = clock;
    }

    /** Lowers the first-frame state, e.g. to 2 when a new stream starts. */
    public final void updateState(int state) {
        this.state = Math.min(this.state, state);
    }

    public final int releaseAction(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long streamStartPositionUs, boolean isDecodeOnly, boolean isLastFrame, BufferInfo info) {
        long earlyUs = presentationTimeUs - positionUs;
        info.offsetUs = earlyUs;
        if (state != 3) {
            return 0;
        }
        if (earlyUs < -30_000 && !isLastFrame) {
            return 2;
        }
        if (earlyUs > 50_000) {
            return 5;
        }
        info.releaseTimeNs = System.nanoTime() + earlyUs * 1000;
        return 1;
    }
}
