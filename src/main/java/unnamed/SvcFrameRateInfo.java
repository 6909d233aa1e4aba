/*
 * Immutable value holding a capture frame rate and a temporal layer count. populate does nothing,
 * and getFormat and getRawBytes return null, so the value only carries these two numbers. Equality
 * and hashing use both fields.
 */
package unnamed;

/** Capture frame rate and SVC temporal layer count information carried in an 'smta' atom. */
public final class SvcFrameRateInfo implements Mp4Metadata {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * The layer count comes first and the frame rate second, the reverse of the field order, so
     * callers must keep the arguments in this order.
     */
    public SvcFrameRateInfo(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public void populate(MediaRequestBuilder builder) {
        // Do nothing.
    }

    @Override
    public Format getFormat() {
        return null;
    }

    @Override
    public byte[] getRawBytes() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SvcFrameRateInfo other = (SvcFrameRateInfo) obj;
        if (this.captureFrameRate == other.captureFrameRate
                && svcTemporalLayerCount == other.svcTemporalLayerCount) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Example: a rate of 30.0f (bits 1106247680) gives 31*17+1106247680 = 1106248207. With 2
        // layers, 31*1106248207+2 wraps in int arithmetic to -66043949.
        result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
        result = 31 * result + svcTemporalLayerCount;
        return result;
    }

    @Override
    public String toString() {
        return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + svcTemporalLayerCount;
    }
}
