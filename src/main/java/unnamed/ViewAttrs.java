/*
 * Holds four shared int arrays: the first holds a single value, and the other three are empty.
 */
package unnamed;

public abstract class ViewAttrs {
    public static final int[] ATTRS_PRIMARY = new int[]{2130969050};
    public static final int[] ATTRS_SECONDARY = new int[]{};
    public static final int[] ATTRS_TERTIARY = new int[]{};
    public static final int[] ATTRS_QUATERNARY = new int[]{};
}
