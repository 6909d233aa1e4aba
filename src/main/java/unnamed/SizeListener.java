package unnamed;

/** Told the new size of a surface. */
public interface SizeListener {
    void onSizeChanged(int width, int height);
}
