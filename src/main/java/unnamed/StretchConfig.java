package unnamed;

/**
 * The shared state of a time stretcher (media3 Sonic): channels, the largest frame count a pitch
 * search needs, the frames held in the input, output and rate buffers, the resampling positions
 * and whether the pitch check runs. Counts are in frames.
 */
public final class StretchConfig {
    public final int channelCount;
    public final int frameCount;
    public int inputCapacity;
    public int outputCapacity;
    public int rateCapacity;
    public int startIndex;
    public int startScale;
    public int pitchCheckEnabled;

    public StretchConfig(int channelCount, int frameCount) {
        this.channelCount = channelCount;
        this.frameCount = frameCount;
    }
}
