package unnamed;

/** A region of a TTML document: where and how large its cues show. Unset values are -3.4028235E38f / Integer.MIN_VALUE. */
public final class CueStyle {
    public float position = -3.4028235E38f;
    public float line = -3.4028235E38f;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float width = -3.4028235E38f;
    public float height = -3.4028235E38f;
    public float textSize = -3.4028235E38f;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;
}
