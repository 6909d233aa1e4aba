/*
 * Holds fixed arrays of attribute ids, filled once in the static initializer. Only ThemeAttrs,
 * with seven ids, and ViewAttrs, with three, have entries; the other five arrays are empty.
 */
package unnamed;

public abstract class StyleableAttrs {

    public static final int[] ThemeAttrs;
    public static final int[] ActionBarAttrs;
    public static final int[] ButtonAttrs;
    public static final int[] FrameAttrs;
    public static final int[] ImageAttrs;
    public static final int[] TextAttrs;
    public static final int[] ViewAttrs;

    static {

        ThemeAttrs = new int[]{
                16842804,
                16843117,
                16843118,
                16843119,
                16843120,
                16843666,
                16843667
        };

        ActionBarAttrs = new int[]{
        };

        ButtonAttrs = new int[]{
        };

        FrameAttrs = new int[]{
        };

        ImageAttrs = new int[]{
        };

        TextAttrs = new int[]{
        };

        ViewAttrs = new int[]{
                16842964,
                2130968639,
                2130968640
        };
    }
}
