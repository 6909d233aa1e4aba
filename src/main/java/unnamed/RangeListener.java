package unnamed;

/** Told when work over a range starts and ends. */
public interface RangeListener {
    void onRangeStart(int from, int to);

    void onRangeEnd(int from, int to);
}
