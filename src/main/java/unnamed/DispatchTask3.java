/*
 * Runnable that hands a captured range to a RangeListener, calling onRangeStart when kind is 0 and
 * onRangeEnd for every other kind.
 */
package unnamed;

public final class DispatchTask3 implements Runnable {
    public final int kind;
    public final RangeArgs first;
    public final RangeListener second;

    public DispatchTask3(RangeArgs first, RangeListener second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RangeListener listener = this.second;
        // from and to are read when run executes, not at construction.
        RangeArgs args = this.first;
        switch (kind) {
            case 0:
                listener.onRangeStart(args.from, args.to);
                break;
            default:
                listener.onRangeEnd(args.from, args.to);
        }
    }
}
