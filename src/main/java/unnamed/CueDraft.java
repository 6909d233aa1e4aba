package unnamed;

/** A text cue being put together; build() makes the cue. Unset values are -3.4028235E38f / Integer.MIN_VALUE. */
public final class CueDraft {
    public CharSequence text;
    public float line = -3.4028235E38f;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -3.4028235E38f;
    public float width = -3.4028235E38f;
    public float textSize = -3.4028235E38f;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    public SubtitleCue build() {
        return new SubtitleCue(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE,
                textSizeType, textSize, width, -3.4028235E38f, false, -16777216, verticalType, 0.0f, 0);
    }
}
