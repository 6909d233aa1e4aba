package unnamed;

/**
 * One axis of a grid's window: its size and paddings, and where a focused item is aligned
 * (a percentage of the size; negative keeps the item just inside the window).
 */
public final class AxisSpec {
    public int size;
    public int paddingMin;
    public int paddingMax;
    public float offsetPercent = -1f;
}
