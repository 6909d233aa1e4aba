package unnamed;

public final class GridMetrics {
    public BaseViewHolder source;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}
