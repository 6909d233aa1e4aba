/*
 * Collects four buffer durations and one flag through chained setters; build() passes them to a
 * BufferControl in the same order.
 */
package unnamed;

/** Builds a player's buffering thresholds; the defaults are media3's (50 s, 50 s, 2.5 s, 5 s). */
public final class LoadControlBuilder {
    /**
     * Minimum and maximum both default to 50 000 ms.
     */
    private int minBufferMs = 50000;
    private int maxBufferMs = 50000;
    /**
     * Milliseconds to buffer before playback starts (2 500), and after a rebuffer (5 000).
     */
    private int bufferForPlaybackMs = 2500;
    private int bufferForPlaybackAfterRebufferMs = 5000;
    private boolean prioritizeTimeOverSizeThresholds;

    /**
     * All four values are stored exactly as given and replace the defaults together.
     */
    public LoadControlBuilder setBufferDurations(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                                 int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        return this;
    }

    /**
     * Only turns the flag on; a builder cannot turn it off again.
     */
    public LoadControlBuilder prioritizeTimeOverSizeThresholds() {
        this.prioritizeTimeOverSizeThresholds = true;
        return this;
    }

    public BufferControl build() {
        return new BufferControl(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
                prioritizeTimeOverSizeThresholds);
    }
}
