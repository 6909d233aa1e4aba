package unnamed;

/** What a PGS subtitle decoder has read of the current display set: screen, palette, bitmap data and position. */
public final class CueState {
    public final ParsableByteArray rleData = new ParsableByteArray();
    public final int[] palette = new int[256];
    public boolean hasColorTable;
    public int screenWidth;
    public int screenHeight;
    public int bitmapWidth;
    public int bitmapHeight;
    public int x;
    public int y;
}
