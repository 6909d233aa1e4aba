/*
 * Static builders for the workspace screens put views together from UiStyles helpers and the
 * activity's own button factories. Start and end are mirrored through LocaleFlags.arabic for
 * right-to-left layouts. handleGridKey works with startKeyCode and endKeyCode to move a grid's
 * selection with the D-pad, and setFocusEdges keeps focus at the edges it is given. The other
 * members are small shared checks and parsers.
 */
package unnamed;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * Builds the workspace's recurring widgets (grids, rails, empty states, skeleton bars, buttons)
 * and holds a few shared static helpers: argument checks, JSON parsing, the emoji-font provider
 * lookup and the HEIF file-type sniff.
 */
public class WidgetFactory {

    /**
     * Returns the value, so a check can sit inline in an assignment or an argument.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /**
     * The parse is done by JsonTokenReader; malformed text comes out as ContentParseException.
     */
    public static JsonElement parseJson(String text) throws ContentParseException {
        return JsonTokenReader.parse(text);
    }

    /** The downloadable-font provider for an authority; none is installed here. */
    public static ProviderResult lookupProvider(String authority) {
        return null;
    }

    /** True when the input starts with an ISO file-type box of a HEIF brand. */
    public static boolean matchesHeader(BufferedByteInput input, boolean acceptHeic) {
        // Twelve bytes cover the box size, the box type and the major brand.
        byte[] box = new byte[12];
        // When the peek does not yield all twelve bytes, the input is rejected.
        if (!input.peekFully(box, 0, 12, true)) return false;
        // Resetting the peek leaves the bytes unconsumed for whatever reads the input next.
        input.resetPeekPosition();
        String type = new String(box, 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        String brand = new String(box, 8, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        // With acceptHeic false this returns false, even for a matching box.
        return acceptHeic && "ftyp".equals(type) && (brand.equals("heic") || brand.equals("heix") || brand.equals("mif1"));
    }

    /** The key that leaves a grid towards its start (left, or right in right-to-left layouts). */
    public static int startKeyCode() {
        return LocaleFlags.arabic ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
    }

    /**
     * The mirror of startKeyCode: the key that moves towards the row's end.
     */
    public static int endKeyCode() {
        return LocaleFlags.arabic ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /** Moves the grid's selection with the arrows; false when the move would leave the grid. */
    public static boolean handleGridKey(KeyGridView grid, KeyEvent event, int columns, boolean wrap) {
        // Only key-down events move the selection, so each key-up is left to the grid; without an
        // adapter there is nothing to move over.
        if (event.getAction() != KeyEvent.ACTION_DOWN || grid.getAdapter() == null) return false;
        int count = grid.getAdapter().getItemCount();
        int position = grid.getSelectedPosition();
        int key = event.getKeyCode();
        int target;
        if (key == KeyEvent.KEYCODE_DPAD_DOWN) target = position + columns;
        else if (key == KeyEvent.KEYCODE_DPAD_UP) target = position - columns;
        else if (key == endKeyCode() && position % columns < columns - 1) target = position + 1;
        else if (key == startKeyCode() && position % columns > 0) target = position - 1;
        else return false;
        if (target < 0 || target >= count) {
            if (!wrap) return false;
            // Wrapping folds the target back into range. With 10 items, 4 columns and position 9,
            // down gives 13 and (13 + 10) % 10 = 3; up from position 1 gives -3 and then 7.
            target = (target + count) % count;
        }
        grid.setSelectedPosition(target);
        return true;
    }

    public static KeyGridView createGridView(WorkspaceActivity activity, int columns, float rowSpacing, float columnSpacing) {
        KeyGridView grid = new KeyGridView(activity, columns);
        // Children may draw into the padding, so cards near the edges are not cut off.
        grid.setClipToPadding(false);
        return grid;
    }

    public static RailView createRailView(WorkspaceActivity activity) {
        return new RailView(activity);
    }

    public static LinearLayout createEmptyState(WorkspaceActivity activity, String icon, String title, String message) {
        // Stacks a centred icon, title and message in one padded column.
        LinearLayout box = UiStyles.createVerticalLayout(activity);
        box.setGravity(Gravity.CENTER);
        UiStyles.setPaddingDp(box, 32f, 32f, 32f, 32f);
        box.addView(UiStyles.createIconView(activity, icon, 48f, UiStyles.colorChipText));
        TextView heading = UiStyles.createText(activity, title, 20f, UiStyles.weightSemiBold, UiStyles.colorLight);
        heading.setGravity(Gravity.CENTER);
        UiStyles.setPaddingDp(heading, 0f, 12f, 0f, 6f);
        box.addView(heading);
        TextView text = UiStyles.createText(activity, message, 14f, UiStyles.weightRegular, UiStyles.colorWarning);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        return box;
    }

    /** A grey placeholder bar shown while content loads. */
    public static View createSkeletonBar(WorkspaceActivity activity, float width, float height) {
        View bar = new View(activity);
        // A corner radius of half the height rounds the ends fully: a height of 12 gives a radius
        // of 6.
        bar.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorChipFill, height / 2f));
        bar.setLayoutParams(UiStyles.createLayoutParams(activity, width, height));
        return bar;
    }

    /** A rail's title with its count, and a "see all" button when an action is given. */
    public static LinearLayout createRailHeader(WorkspaceActivity activity, String title, int count, String actionLabel, Runnable action) {
        LinearLayout header = UiStyles.createHorizontalLayout(activity);
        header.addView(UiStyles.createText(activity, title, 19f, UiStyles.weightSemiBold, UiStyles.colorLight));
        // The count chip appears only when there is more than one item.
        if (count > 1) {
            TextView badge = UiStyles.createChip(activity, String.valueOf(count));
            LinearLayout.LayoutParams lp = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, lp, 10f, 0f, 0f, 0f);
            header.addView(badge, lp);
        }
        // The spacer takes the free width and pushes any button to the far end.
        header.addView(UiStyles.createSpacer(activity));
        // The button needs both a label and an action.
        if (action != null && actionLabel != null) header.addView(createButton(activity, actionLabel, action));
        return header;
    }

    public static TextView createButton(WorkspaceActivity activity, String label, Runnable action) {
        return activity.createSecondaryButton(label, action);
    }

    public static FrameLayout createIconButton(WorkspaceActivity activity, String icon, String label, Runnable action) {
        // A null action gives a null listener, not one wrapped around nothing.
        return activity.createIconButton(icon, 22f, label, action == null ? null : v -> action.run());
    }

    /** A pill with an icon, a label and an optional second line. */
    public static LinearLayout createIconButton(WorkspaceActivity activity, String icon, String label, String detail, Runnable action) {
        LinearLayout button = UiStyles.createHorizontalLayout(activity);
        // A very large radius gives pill-shaped ends.
        button.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanelRaised, 999f));
        UiStyles.setPaddingDp(button, 18f, 8f, 22f, 8f);
        UiStyles.applyFocusStyle(button, 999f);
        button.addView(UiStyles.createIconView(activity, icon, 22f, UiStyles.colorLight), UiStyles.createLayoutParams(activity, 28f, 28f));
        LinearLayout texts = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(texts, 8f, 0f, 0f, 0f);
        texts.addView(UiStyles.createText(activity, label, 15f, UiStyles.weightSemiBold, UiStyles.colorLight));
        // The second line is added only for a non-empty detail.
        if (detail != null && !detail.isEmpty()) texts.addView(UiStyles.createText(activity, detail, 12f, UiStyles.weightRegular, UiStyles.colorWarning));
        button.addView(texts);
        if (action != null) button.setOnClickListener(v -> action.run());
        return button;
    }

    public static LinearLayout createPrimaryButton(WorkspaceActivity activity, String icon, String label, String detail, Runnable action) {
        // Builds the plain pill first, then swaps its background and recolours its text to suit
        // the primary fill.
        LinearLayout button = createIconButton(activity, icon, label, detail, action);
        button.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPrimary, 999f));
        for (int i = 0; i < button.getChildCount(); i++) tint(button.getChildAt(i));
        return button;
    }

    /**
     * Recolours each TextView reached through nested LinearLayouts; children of other containers
     * are not visited.
     */
    private static void tint(View view) {
        if (view instanceof TextView) ((TextView) view).setTextColor(UiStyles.colorOnLight);
        if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) tint(group.getChildAt(i));
        }
    }

    /** Keeps focus inside a keypad: the given edges send focus back to the view itself. */
    public static void setFocusEdges(View view, boolean top, boolean start, boolean end, boolean bottom) {
        // Focus targets are given by id, so an id is generated when the view has none.
        if (view.getId() == View.NO_ID) view.setId(View.generateViewId());
        int self = view.getId();
        if (top) view.setNextFocusUpId(self);
        if (bottom) view.setNextFocusDownId(self);
        if (start) {
            // In right-to-left layouts the start edge is on the right, so the right neighbour
            // becomes the view itself.
            if (LocaleFlags.arabic) view.setNextFocusRightId(self); else view.setNextFocusLeftId(self);
        }
        if (end) {
            if (LocaleFlags.arabic) view.setNextFocusLeftId(self); else view.setNextFocusRightId(self);
        }
    }
}
