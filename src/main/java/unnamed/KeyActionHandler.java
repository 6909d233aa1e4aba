/*
 * One class plays three roles, chosen by the constructor that filled its fields. As a key handler
 * it works on a KeyGridView with a column count and an optional Runnable. Through get or run it
 * calls CategoryPanel.onCategoryClick with a CategoryRow and an index. Through invoke it forwards
 * a step and a pair of states to a StepObserver. Each method casts value and secondaryValue to the
 * types it expects, so calling a method that does not match the constructor used fails with
 * ClassCastException.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyActionHandler extends KeyHandler implements OnVerified, Callback, ValueSupplier {
    /**
     * Column count in the grid role, index in the category role, step number in the observer role.
     */
    public final int interval;
    public final Object secondaryValue;
    public final Object value;

    /**
     * General constructor. get and run read value as a CategoryPanel and secondaryValue as a
     * CategoryRow.
     */
    public KeyActionHandler(int i, Object obj, Object obj2) {
        this.value = obj;
        this.secondaryValue = obj2;
        this.interval = i;
    }

    @Override
    public final Object get() {
        ((CategoryPanel) this.value).onCategoryClick((CategoryRow) this.secondaryValue, this.interval);
        return null;
    }

    @Override
    public final boolean handleKey(KeyEvent keyEvent) {
        KeyGridView keyGridView = (KeyGridView) this.value;
        Runnable runnable = (Runnable) this.secondaryValue;
        int i = this.interval;
        // The shared grid handling gets the key first; only keys it does not consume fall through
        // to the checks below.
        if (WidgetFactory.handleGridKey(keyGridView, keyEvent, i, false)) {
            return true;
        }
        // Action 0 is KeyEvent.ACTION_DOWN, so key releases are not handled here.
        if (keyEvent.getAction() == 0) {
            // selectedPosition % i == 0 marks the first column. With 4 columns, positions 0, 4 and
            // 8 qualify, and -1 (no selection) never does.
            int selectedPosition = keyGridView.getSelectedPosition();
            // Leaving the first column runs the callback
            if (keyEvent.getKeyCode() == WidgetFactory.startKeyCode() && runnable != null && selectedPosition >= 0 && selectedPosition % i == 0) {
                runnable.run();
                return true;
            }
            // Moving down from the row above an incomplete last row jumps to the last item
            if (keyEvent.getKeyCode() == 20) {
                ItemAdapter adapter = keyGridView.getAdapter();
                if (adapter != null) {
                    int count = adapter.getItemCount();
                    int last = count - 1;
                    // Keycode 20 is DPAD_DOWN. With 10 items and 4 columns, last is 9 and the last
                    // row starts at 8. From position 6, 6 < 8 and 6 + 4 >= 10, so selection jumps
                    // to 9. From position 5, the item 9 exists directly below, so nothing happens
                    // here.
                    if (selectedPosition < (last / i) * i && selectedPosition + i >= count) {
                        keyGridView.setSelectedPosition(last);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void run() {
        ((CategoryPanel) this.value).onCategoryClick((CategoryRow) this.secondaryValue, this.interval);
    }

    @Override
    public final void invoke(Object obj) {
        // The observer hears about the step first and then about the transition from the first
        // state to the second, always in that order.
        StepState from = (StepState) this.value;
        StepState to = (StepState) this.secondaryValue;
        StepObserver observer = (StepObserver) obj;
        int i = this.interval;
        observer.onStep(i);
        observer.onTransition(i, from, to);
    }

    /**
     * Observer role: interval is the step number, and from and to are passed to onTransition.
     */
    public KeyActionHandler(int i, StepState from, StepState to) {
        this.interval = i;
        this.value = from;
        this.secondaryValue = to;
    }

    /**
     * Grid role: i is the column count used by both checks. runnable may be null, which turns off
     * the first-column action.
     */
    public KeyActionHandler(KeyGridView keyGridView, int i, Runnable runnable) {
        this.value = keyGridView;
        this.interval = i;
        this.secondaryValue = runnable;
    }
}
