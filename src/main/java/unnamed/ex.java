package unnamed;

/** A timeline that shows another one (b); subclasses change what they need. */
public class ex extends n51 {
    public final n51 b;

    public ex(n51 timeline) {
        this.b = timeline;
    }

    @Override
    public int h() {
        return b.h();
    }

    @Override
    public m51 m(int index, m51 window, long defaultPositionProjectionUs) {
        return b.m(index, window, defaultPositionProjectionUs);
    }

    @Override
    public l51 f(int index, l51 period, boolean setIds) {
        return b.f(index, period, setIds);
    }
}
