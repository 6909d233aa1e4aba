package unnamed;

/** How to load an image: a request id and the size to scale to (0 keeps the image's size). */
public final class LoadParams {
    public final int id;
    public final int width;
    public final int height;

    public LoadParams(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}
