/*
 * Shows a list of ItemRow entries as horizontal rows, each with a status glyph, a title and a
 * detail badge. onCreateViewHolder builds a row's views once. onBindViewHolder fills a recycled
 * holder from the row at a position and restyles it, highlighting the row whose key equals
 * selectedKey. Each bind attaches click and focus dispatchers that hold this adapter and the
 * holder. The items list is filled from outside; the adapter only reads it, and indexOfKey maps a
 * key back to its position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;

public final class ItemListAdapter extends ItemAdapter {
    public final Context context;
    /**
     * Rows in display order. Each element is cast to ItemRow when bound, so any other element type
     * fails with ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    public final PageCallback onClick;
    public final PageCallback onFocus;
    /**
     * Key of the row drawn as selected. While it is null no row matches, because equals(null) is
     * false.
     */
    public String selectedKey;

    public ItemListAdapter(WorkspaceActivity workspaceActivity, PageCallback pageCallback, PageCallback pageCallback2) {
        this.context = workspaceActivity;
        this.onClick = pageCallback;
        this.onFocus = pageCallback2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
        ItemRow itemRow = (ItemRow) this.items.get(i);
        itemViewHolder.subtitleView.setText(itemRow.title);
        TextView textView = itemViewHolder.badgeView;
        String str = itemRow.detail;
        // A missing detail sets empty text, so a recycled holder does not keep the badge text of
        // the row it showed before.
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        int status = itemRow.status;
        TextView textView2 = itemViewHolder.titleView;
        // Status 1 shows the check glyph, status 2 the remove glyph, and any other status shows no
        // glyph. For example, status 3 shows no glyph but gets the bordered background below.
        textView2.setText(status == 1 ? UiStyles.iconGlyph("check") : status == 2 ? UiStyles.iconGlyph("remove") : "");
        Context context = this.context;
        // Status 3 gets a bordered drawable in the success colour; every other status gets a
        // rounded fill in a fixed colour.
        textView2.setBackground(status == 3 ? UiStyles.createBorderedDrawable(context, 0, 2.0f, 2.0f, UiStyles.colorSuccess) : UiStyles.createRoundedDrawable(context, -5519361, 2.0f));
        View view = itemViewHolder.itemView;
        // Selection is matched by key rather than by position, so the highlight stays with the row
        // if the items are reordered.
        boolean equals = itemRow.key.equals(this.selectedKey);
        // The background combines two drawables by focus state. The selected row uses a subtle
        // primary fill and a mid primary fill; other rows use an empty GradientDrawable and an
        // overlay fill.
        view.setBackground(UiStyles.createFocusStateDrawable(equals ? UiStyles.createRoundedDrawable(context, UiStyles.colorPrimarySubtle, 8.0f) : new GradientDrawable(), UiStyles.createRoundedDrawable(context, equals ? UiStyles.colorPrimaryMid : UiStyles.colorOverlay, 8.0f)));
        itemViewHolder.subtitleView.setTextColor(equals ? UiStyles.colorPrimary : UiStyles.colorSuccess);
        // Listeners are set again on every bind because holders are reused for different rows.
        view.setOnClickListener(new ClickDispatcher(1, this, itemViewHolder));
        view.setOnFocusChangeListener(new FocusDispatcher(0, this, itemViewHolder));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Builds one row with a minimum height of 40 dp: an 18x18 dp icon view, a title text, and
        // a wrap-content detail text, separated by margins.
        Context context = this.context;
        LinearLayout createHorizontalLayout = UiStyles.createHorizontalLayout(context);
        UiStyles.setPaddingDp(createHorizontalLayout, 10.0f, 0.0f, 12.0f, 0.0f);
        UiStyles.applyFocusStyle(createHorizontalLayout, 8.0f);
        createHorizontalLayout.setMinimumHeight(UiStyles.dpToPx(context, 40.0f));
        TextView createIconView = UiStyles.createIconView(context, "check", 14.0f, -16765083);
        Context context2 = this.context;
        LinearLayout.LayoutParams createSizedLayoutParams = UiStyles.createLayoutParams(context2, 18.0f, 18.0f);
        UiStyles.applyMargins(context2, createSizedLayoutParams, 0.0f, 0.0f, 12.0f, 0.0f);
        createHorizontalLayout.addView(createIconView, createSizedLayoutParams);
        TextView createSingleLineText = UiStyles.createSingleLineText(context, "", 14.0f, UiStyles.weightMedium, UiStyles.colorSuccess);
        // 5 is TEXT_ALIGNMENT_VIEW_START, so the title aligns to the start edge of the layout
        // direction.
        createSingleLineText.setTextAlignment(5);
        // Zero width with weight 1 makes the title take whatever width the icon and detail leave.
        createHorizontalLayout.addView(createSingleLineText, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView createSingleLineText2 = UiStyles.createSingleLineText(context, "", 12.0f, UiStyles.weightMedium, UiStyles.colorChipText);
        LinearLayout.LayoutParams createWrapParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(this.context, createWrapParams, 10.0f, 0.0f, 0.0f, 0.0f);
        createHorizontalLayout.addView(createSingleLineText2, createWrapParams);
        return new ItemViewHolder(createHorizontalLayout, createIconView, createSingleLineText, createSingleLineText2);
    }

    /**
     * Linear scan for the first row whose key equals str. It returns -1 for a null str or when no
     * row matches; with keys [a, b], looking up b gives 1.
     */
    public final int indexOfKey(String str) {
        for (int i = 0; str != null && i < this.items.size(); i++) {
            if (((ItemRow) this.items.get(i)).key.equals(str)) {
                return i;
            }
        }
        return -1;
    }
}
