/*
 * Drives the movie grid of a launched app, advancing the main looper in simulated time so flings,
 * removals and item animations can finish. It also checks the fast scroller's visibility states,
 * drag-to-offset math and thumb hit tests, the accessibility description of items, the
 * clickable-span action that looks spans up by id, and the parcel round trip of a list's saved
 * state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import com.solmedor.player.workspace.WorkspaceActivity;
import com.infinite4ktv.player.mobile.R;
import java.lang.ref.WeakReference;
import java.time.Duration;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The lists of the app's pages on the RecyclerView replacement: layout, fling, updates, fast scroll, animations, accessibility. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class RecyclerListTest {
    /**
     * Runs every task and animation frame due within ms of simulated time on the main looper.
     */
    private static void frames(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The Movies page's cover grid: six items in rows of two, of which one row fits the screen. */
    private static KeyGridView moviesGrid() {
        WorkspaceActivity a = AppHarness.launch(true);
        AppHarness.await(AppHarness.root(a), "Harbor Lights");
        AppHarness.click(a, "Movies");
        View v = AppHarness.find(AppHarness.root(a), "Harbor Lights");
        while (!(v instanceof KeyGridView)) v = (View) v.getParent();
        return (KeyGridView) v;
    }

    @Test
    public void theMoviesGridLaysOutFlingsAndTakesAnItemOut() {
        KeyGridView grid = moviesGrid();
        assertEquals(6, grid.getAdapter().getItemCount());
        // Six covers but two children: only the first row of two is laid out on this short
        // landscape screen.
        assertEquals(2, grid.getChildCount());
        assertNull(AppHarness.find(grid, "Paper Moons"));
        assertTrue(grid.fling(0, 4000));
        // Three simulated seconds let the 4000 px/s fling come to rest at the last row, taking the
        // first off screen.
        frames(3000);
        assertNotNull(AppHarness.find(grid, "Paper Moons"));
        assertNull(AppHarness.find(grid, "Harbor Lights"));
        assertNotNull(grid.S);
        assertFalse(grid.fling(0, 10));
        ContentListAdapter adapter = (ContentListAdapter) grid.getAdapter();
        adapter.items.remove(5);
        // The removed cover is still findable right after the notice and is gone once 50 ms of
        // frames have run.
        adapter.observers.dispatchItemRangeRemoved(5);
        assertTrue(grid.K());
        assertNotNull(AppHarness.find(grid, "Paper Moons"));
        frames(50);
        assertFalse(grid.K());
        assertNull(AppHarness.find(grid, "Paper Moons"));
    }

    @Test
    public void theFastScrollerShowsWhileTheListScrollsAndMapsDragsToOffsets() {
        KeyGridView grid = moviesGrid();
        StateListDrawable thumb = new StateListDrawable();
        FastScroller bar = new FastScroller(grid, thumb, new ColorDrawable(), new StateListDrawable(), new ColorDrawable(), 8, 0, 0);
        assertTrue(grid.x.contains(bar));
        grid.scrollBy(0, 40);
        // Scrolling shows the bar (state 1) and records the list's height; after 600 ms it is in
        // animation state 2, and 2 more seconds bring both back to 0.
        assertEquals(1, bar.state);
        assertEquals(grid.getHeight(), bar.recyclerViewHeight);
        frames(600);
        assertEquals(2, bar.animationState);
        frames(2000);
        assertEquals(0, bar.state);
        assertEquals(0, bar.animationState);
        // State 2 gives the thumb only the pressed drawable state; state 1 clears it.
        bar.setState(2);
        assertTrue(thumb.getState().length == 1 && thumb.getState()[0] == android.R.attr.state_pressed);
        bar.setState(1);
        assertEquals(0, thumb.getState().length);

        // 160 matches a 20-pixel drag over a 100-pixel track, 20% of the 800 scrollable pixels
        // (1000 minus view length 200); an 80-pixel drag from offset 700 would pass the end, and a
        // track from 50 to 50 has no length, so both give 0.
        assertEquals(160, FastScroller.computeScrollOffset(10, 30, new int[] {0, 100}, 1000, 300, 200));
        assertEquals(0, FastScroller.computeScrollOffset(10, 90, new int[] {0, 100}, 1000, 700, 200));
        assertEquals(0, FastScroller.computeScrollOffset(10, 30, new int[] {50, 50}, 1000, 300, 200));
        // A thumb centred at 100 and 40 high spans 80 to 120: near the right edge y 110 hits in
        // left-to-right layout, while the left edge and y 130 miss; right-to-left moves the hit to
        // the left edge.
        bar.verticalThumbCenterY = 100;
        bar.verticalThumbHeight = 40;
        grid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        frames(20);
        assertTrue(bar.isPointOnVerticalThumb(bar.recyclerViewWidth - 2, 110));
        assertFalse(bar.isPointOnVerticalThumb(2, 110));
        assertFalse(bar.isPointOnVerticalThumb(bar.recyclerViewWidth - 2, 130));
        grid.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        frames(20);
        assertTrue(bar.isPointOnVerticalThumb(2, 110));
        bar.horizontalThumbCenterX = 100;
        bar.horizontalThumbWidth = 41;
        // A thumb 41 wide centred at 100 takes x 80 but not 121, and only near the bottom edge.
        assertTrue(bar.isPointOnHorizontalThumb(80, bar.recyclerViewHeight - 1));
        assertFalse(bar.isPointOnHorizontalThumb(121, bar.recyclerViewHeight - 1));
        assertFalse(bar.isPointOnHorizontalThumb(100, bar.recyclerViewHeight - 20));
    }

    @Test
    public void itemsAreDescribedToAccessibilityAndAnimatedInBatches() {
        KeyGridView grid = moviesGrid();
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // The second visible item reports row index 1; the list reports the RecyclerView class
        // name and is scrollable.
        assertEquals(1, second.createAccessibilityNodeInfo().getCollectionItemInfo().getRowIndex());
        AccessibilityNodeInfo list = grid.createAccessibilityNodeInfo();
        assertEquals(RecyclerView.class.getName(), list.getClassName());
        assertTrue(list.isScrollable());
        grid.getAdapter().notifyItemChanged(0);
        // Right after a change notice the item has no collection info; 50 ms of frames bring it
        // back with row 0.
        assertNull(first.createAccessibilityNodeInfo().getCollectionItemInfo());
        frames(50);
        assertEquals(0, first.createAccessibilityNodeInfo().getCollectionItemInfo().getRowIndex());

        ItemAnimatorImpl animator = new ItemAnimatorImpl();
        grid.T = animator;
        // One removal and one addition are queued by hand, with the added view starting invisible.
        animator.pendingRemovals.add(grid.getChildViewHolder(first));
        animator.pendingAdditions.add(grid.getChildViewHolder(second));
        second.setAlpha(0f);
        grid.t0 = true;
        // Running the batch drains both queues and starts one addition; after a second both views
        // are fully opaque and nothing is left running.
        new AnimatorRunner(grid, 1).run();
        assertFalse(grid.t0);
        assertTrue(animator.pendingRemovals.isEmpty() && animator.pendingAdditions.isEmpty());
        assertEquals(1, animator.additionAnimations.size());
        frames(1000);
        assertEquals(1f, first.getAlpha(), 0f);
        assertEquals(1f, second.getAlpha(), 0f);
        assertTrue(animator.additionAnimations.isEmpty() && animator.o.isEmpty() && animator.removalAnimations.isEmpty());
    }

    @Test
    public void aClickableSpanIsClickedOnlyWhileItIsStillInTheText() {
        TextView text = new TextView(org.robolectric.RuntimeEnvironment.getApplication());
        boolean[] clicked = {false};
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clicked[0] = true;
            }
        };
        SpannableString s = new SpannableString("Open the guide");
        s.setSpan(span, 0, 4, 0);
        text.setText(s);
        // The span map is a view tag keyed by id: 8 is not in it, so the action fails, while 7
        // reaches the span.
        SparseArray<WeakReference<ClickableSpan>> spans = new SparseArray<>();
        spans.put(7, new WeakReference<>(span));
        text.setTag(R.id.tag_accessibility_clickable_spans, spans);
        AccessibilityDelegateWrapper delegate = new AccessibilityDelegateWrapper();
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", 8);
        assertFalse(delegate.performAction(text, R.id.accessibility_action_clickable_span, args));
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", 7);
        assertTrue(delegate.performAction(text, R.id.accessibility_action_clickable_span, args));
        assertTrue(clicked[0]);
        // Replacing the text drops the span from it, so id 7 no longer clicks even though the map
        // still refers to it.
        text.setText("Open the guide");
        assertFalse(delegate.performAction(text, R.id.accessibility_action_clickable_span, args));
    }

    @Test
    public void aListsSavedStateComesBackWithItsLayoutState() {
        ParcelableState state = new ParcelableState(AbsSavedState.EMPTY_STATE);
        Bundle layout = new Bundle();
        layout.putInt("anchor", 4);
        state.savedState = layout;
        Parcel parcel = Parcel.obtain();
        // Writes, rewinds and reads back, so the nested layout bundle survives with anchor 4.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(4, ((Bundle) ParcelableState.CREATOR.createFromParcel(parcel).savedState).getInt("anchor"));
        parcel.setDataPosition(0);
        // The second write starts over at position 0, and a null saved state is expected to come
        // back null.
        new ParcelableState(AbsSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(ParcelableState.CREATOR.createFromParcel(parcel).savedState);
    }
}
