package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Shows a list's fast scroll bar while the list scrolls, sized to the list. */
public final class ScrollListener {
    final FastScroller scroller;

    public ScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        FastScroller s = scroller;
        s.recyclerViewWidth = rv.getWidth();
        s.recyclerViewHeight = rv.getHeight();
        if (s.state == 0 || s.state == 1) s.setState(1);
    }
}
