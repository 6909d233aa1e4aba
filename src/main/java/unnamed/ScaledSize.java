/*
 * An immutable value made of a width, a height and a float scale, with equality and hashing over
 * all three fields. ZERO is 0 by 0 at scale 1.
 */
package unnamed;

public final class ScaledSize {
    public static final ScaledSize ZERO;
    public final float scale;
    public final int height;
    public final int width;

    public ScaledSize(int width, int height) {
        // The two-argument form always uses scale 1.0.
        this(1.0f, width, height);
    }

    public ScaledSize(float scale, int width, int height) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScaledSize)) {
            return false;
        }
        ScaledSize scaledSize = (ScaledSize) obj;
        if (!(this.width == scaledSize.width && this.height == scaledSize.height && this.scale == scaledSize.scale)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Example: width 2 and height 3 give ((217 + 2) * 31 + 3) * 31 = 210552, before the scale
        // bits are added.
        int result = ((217 + this.width) * 31 + this.height) * 31;
        return Float.floatToRawIntBits(this.scale) + result;
    }

    static {
        ZERO = new ScaledSize(0, 0);
        // These calls run once at class load, and their results are discarded.
        AudioConstants.keyOf(0);
        AudioConstants.keyOf(1);
        AudioConstants.keyOf(3);
    }
}
