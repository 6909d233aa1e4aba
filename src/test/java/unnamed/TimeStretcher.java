package unnamed;

import java.nio.ByteBuffer;

/**
 * Test driver for the first commit's TimeStretchProcessor (nothing in the app drives it, as the
 * engine decodes no audio). Changes the speed of 16-bit PCM without changing its pitch (media3 Sonic, speed only): whole
 * pitch periods found in the input are skipped (faster) or repeated (slower), cross-faded by the
 * {@link TimeStretchProcessor}. Counts are in frames.
 */
public final class TimeStretcher {
    public final StretchConfig config;
    public final StretchProcessor processor;
    public final int sampleRate;
    public final float speed;
    private final int minPeriod;
    private final int maxPeriod;
    private int remainingInputToCopy;

    public TimeStretcher(int sampleRate, int channelCount, float speed) {
        this.sampleRate = sampleRate;
        this.speed = speed;
        minPeriod = sampleRate / 400;
        maxPeriod = sampleRate / 65;
        config = new StretchConfig(channelCount, 2 * maxPeriod);
        processor = new TimeStretchProcessor(config);
    }

    /** Takes all frames of the buffer (little-endian, interleaved). */
    public void queueInput(ByteBuffer input) {
        int frames = input.remaining() / (2 * config.channelCount);
        processor.growInput(frames);
        processor.putInput(frames * 2 * config.channelCount, input);
        config.inputCapacity += frames;
        processStreamInput();
    }

    /** Writes as many output frames as fit. */
    public void getOutput(ByteBuffer output) {
        int frames = Math.min(output.remaining() / (2 * config.channelCount), config.outputCapacity);
        processor.drainOutput(frames, output);
        config.outputCapacity -= frames;
        short[] out = (short[]) processor.getOutputBuffer();
        System.arraycopy(out, frames * config.channelCount, out, 0, config.outputCapacity * config.channelCount);
    }

    public int getOutputSize() {
        return config.outputCapacity * config.channelCount * 2;
    }

    /** Stretches what is left of the input, as if silence followed it. */
    public void queueEndOfStream() {
        int remaining = config.inputCapacity;
        int expectedOutput = config.outputCapacity + (int) (remaining / speed + 0.5f);
        int silence = 2 * config.frameCount;
        processor.growInput(silence);
        processor.clearInput(remaining, silence);
        config.inputCapacity += silence;
        processStreamInput();
        config.outputCapacity = Math.min(config.outputCapacity, expectedOutput);
        config.inputCapacity = 0;
        remainingInputToCopy = 0;
    }

    private void processStreamInput() {
        if (speed <= 1.00001f && speed >= 0.99999f) {
            copyToOutput(0, config.inputCapacity);
            config.inputCapacity = 0;
            return;
        }
        if (config.inputCapacity < config.frameCount) {
            return;
        }
        int frameCount = config.inputCapacity;
        int position = 0;
        do {
            if (remainingInputToCopy > 0) {
                int frames = Math.min(config.frameCount, remainingInputToCopy);
                copyToOutput(position, frames);
                remainingInputToCopy -= frames;
                position += frames;
            } else {
                int period = findPitchPeriod(position);
                position += speed > 1 ? period + skipPitchPeriod(position, period) : insertPitchPeriod(position, period);
            }
        } while (position + config.frameCount <= frameCount);
        short[] in = (short[]) processor.getInputBuffer();
        config.inputCapacity = frameCount - position;
        System.arraycopy(in, position * config.channelCount, in, 0, config.inputCapacity * config.channelCount);
    }

    private void copyToOutput(int position, int frames) {
        processor.growOutput(frames);
        System.arraycopy(processor.getInputBuffer(), position * config.channelCount, processor.getOutputBuffer(),
                config.outputCapacity * config.channelCount, frames * config.channelCount);
        config.outputCapacity += frames;
    }

    /** The pitch period at the position; the previous one while it still fits better (pitchCheckEnabled holds it). */
    private int findPitchPeriod(int position) {
        int skip = sampleRate > 4000 ? sampleRate / 4000 : 1;
        int period;
        if (config.channelCount == 1 && skip == 1) {
            period = processor.findPitchPeriod(position, minPeriod, maxPeriod);
        } else {
            processor.averageSamples(position, skip);
            period = processor.findAveragedPitch(minPeriod / skip, maxPeriod / skip);
            if (skip != 1) {
                period *= skip;
                int min = Math.max(minPeriod, period - skip * 4);
                int max = Math.min(maxPeriod, period + skip * 4);
                if (config.channelCount == 1) {
                    period = processor.findPitchPeriod(position, min, max);
                } else {
                    processor.averageSamples(position, 1);
                    period = processor.findAveragedPitch(min, max);
                }
            }
        }
        int result = processor.hasValidPitch() ? config.pitchCheckEnabled : period;
        processor.saveMinDiff();
        config.pitchCheckEnabled = period;
        return result;
    }

    private int skipPitchPeriod(int position, int period) {
        int frames;
        if (speed >= 2.0f) {
            frames = (int) (period / (speed - 1.0f));
        } else {
            frames = period;
            remainingInputToCopy = (int) (period * (2.0f - speed) / (speed - 1.0f));
        }
        processor.growOutput(frames);
        processor.overlapAdd(frames, config.channelCount, config.outputCapacity, position, position + period);
        config.outputCapacity += frames;
        return frames;
    }

    private int insertPitchPeriod(int position, int period) {
        int frames;
        if (speed < 0.5f) {
            frames = (int) (period * speed / (1.0f - speed));
        } else {
            frames = period;
            remainingInputToCopy = (int) (period * (2.0f * speed - 1.0f) / (1.0f - speed));
        }
        processor.growOutput(period + frames);
        System.arraycopy(processor.getInputBuffer(), position * config.channelCount, processor.getOutputBuffer(),
                config.outputCapacity * config.channelCount, period * config.channelCount);
        processor.overlapAdd(frames, config.channelCount, config.outputCapacity + period, position + period, position);
        config.outputCapacity += period + frames;
        return frames;
    }
}
