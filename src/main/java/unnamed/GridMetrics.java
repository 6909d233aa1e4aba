package unnamed;

public final class GridMetrics {
    public ImageLoader source;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}
