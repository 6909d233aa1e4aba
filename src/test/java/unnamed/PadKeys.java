package unnamed;

import static unnamed.AppHarness.settle;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solmedor.player.workspace.WorkspaceActivity;

/** Steps the add-on and parental tests share: the rail, the PIN pads, the remote's Menu key. */
final class PadKeys {
    private PadKeys() {}

    static void show(WorkspaceActivity activity, PageType type) {
        activity.navButtons.get(type).performClick();
        settle();
    }

    /** Types the digits on the PIN pad shown, then presses its done key (the last of the bottom row) while the pad is open. */
    static void pin(WorkspaceActivity activity, String digits) {
        for (char c : digits.toCharArray()) tap(exact(activity.overlayContainer, String.valueOf(c)));
        View zero = exact(activity.overlayContainer, "0");
        if (zero != null) tap(((ViewGroup) zero.getParent()).getChildAt(2));
    }

    /** Focuses the card showing the text and presses the remote's Menu key on it. */
    static void menu(WorkspaceActivity activity, String text) {
        View card = exact(activity.contentContainer, text);
        while (!card.isClickable()) card = (View) card.getParent();
        card.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle();
    }

    /** Clicks the first shown, clickable view whose text is exactly the text. */
    static void tapText(View root, String text) {
        tap(exact(root, text));
    }

    static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Settles until the condition holds (background requests), for at most 5 s. */
    static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) settle();
    }

    /** Flips the settings switch of the row titled text. */
    static void flip(View root, String title) {
        View titleView = exact(root, title, false);
        tap(((ViewGroup) titleView.getParent().getParent()).getChildAt(1));
    }

    static View exact(View view, String text) {
        return exact(view, text, true);
    }

    static View exact(View view, String text, boolean needClickable) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && (!needClickable || clickable(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = exact(((ViewGroup) view).getChildAt(i), text, needClickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return true;
        }
        return false;
    }
}
