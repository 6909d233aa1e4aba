/*
 * Holds five immutable buffering settings. Four are durations in milliseconds: the minimum and
 * maximum buffer, and the buffer needed to start playback and to resume after a rebuffer. The
 * fifth says whether the time thresholds win over the size thresholds.
 */
package unnamed;

/** The player's buffering thresholds (media3 DefaultLoadControl), built by LoadControlBuilder. */
public final class BufferControl {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final boolean prioritizeTimeOverSizeThresholds;

    public BufferControl(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
            boolean prioritizeTimeOverSizeThresholds) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
    }
}
