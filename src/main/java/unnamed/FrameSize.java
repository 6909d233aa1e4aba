/*
 * Immutable width and height pair, where -1 marks an unknown dimension and UNKNOWN holds -1 for
 * both.
 */
package unnamed;

public final class FrameSize {

    public final int width;
    public final int height;

    public final String toString() {
        return width + "x" + height;
    }

    public FrameSize(int width, int height) {
        // Each dimension must be -1 or non-negative, so a size such as -2 fails this check.
        AccessPolicy.requireArgs((width == -1 || width >= 0) &&
                (height == -1 || height >= 0));
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (other instanceof FrameSize) {
            FrameSize otherSize = (FrameSize) other;
            return width == otherSize.width && height == otherSize.height;
        }
        return false;
    }

    public final int hashCode() {
        // Rotates width by 16 bits and XORs in height: 1920x1080 gives 125829120 ^ 1080 =
        // 125830200.
        return height ^ (width >>> 16 | width << 16);
    }

    static {
        UNKNOWN = new FrameSize(-1, -1);

        new FrameSize(0, 0);

        MediaUtil.describe(0);
        MediaUtil.describe(1);
    }

    public static final FrameSize UNKNOWN;
}
