/*
 * Immutable left, top, right and bottom pixel insets; NONE is one shared instance with all four
 * sides 0.
 */
package unnamed;

/** Insets on the four sides, in pixels. */
public final class InsetsType {
    public static final InsetsType NONE = new InsetsType(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsType(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
