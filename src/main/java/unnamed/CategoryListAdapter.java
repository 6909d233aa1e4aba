/*
 * Adapter over CategoryRow entries. Each row view is built with three children in a fixed order
 * (icon, label, count), and binding finds them by index. Selection is a row id compared with
 * equals, and setSelected redraws every row. In icon mode counts are hidden and empty rows are
 * dimmed.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;

/** The rows of a category or filter list; the selected row is highlighted, a click goes to the listener. */
public final class CategoryListAdapter extends ItemAdapter {
    public final WorkspaceActivity activity;
    public final boolean withIcons;
    public final OnItemActionListener listener;
    /**
     * A raw list expected to hold only CategoryRow objects; indexOf and binding cast each element.
     */
    public final ArrayList rows = new ArrayList();
    public String selectedId;

    public CategoryListAdapter(WorkspaceActivity activity, boolean withIcons, OnItemActionListener listener) {
        this.activity = activity;
        this.withIcons = withIcons;
        this.listener = listener;
    }

    /**
     * Linear search by id that returns the first match or -1. Every row needs a non-null id, since
     * equals is called on it.
     */
    public int indexOf(String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (((CategoryRow) rows.get(i)).id.equals(id)) return i;
        }
        return -1;
    }

    public void setSelected(String id) {
        selectedId = id;
        // Rebinds all rows so the old selection loses its highlight and the new one gains it.
        notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = UiStyles.createHorizontalLayout(activity);
        UiStyles.setPaddingDp(row, 14f, 10f, 14f, 10f);
        UiStyles.applyFocusStyle(row, 10f);
        TextView icon = UiStyles.createIconView(activity, "", 18f, UiStyles.colorLight);
        // Without icons the icon cell gets zero width, but it stays as child 0 so the indexes used
        // in binding still line up.
        row.addView(icon, UiStyles.createLayoutParams(activity, withIcons ? 26f : 0f, 26f));
        TextView label = UiStyles.createSingleLineText(activity, "", 15f, UiStyles.weightMedium, UiStyles.colorLight);
        // Width 0 with weight 1 lets the label take whatever space the icon and count leave.
        row.addView(label, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView count = UiStyles.createText(activity, "", 12f, UiStyles.weightMedium, UiStyles.colorChipText);
        count.setGravity(Gravity.END);
        row.addView(count);
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new BaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CategoryRow row = (CategoryRow) rows.get(position);
        LinearLayout view = (LinearLayout) holder.itemView;
        // A null selectedId matches no row.
        boolean selected = row.id.equals(selectedId);
        UiStyles.setIconGlyph((TextView) view.getChildAt(0), row.icon == null ? "" : row.icon);
        TextView label = (TextView) view.getChildAt(1);
        label.setText(row.label);
        label.setTextColor(selected ? UiStyles.colorPrimary : UiStyles.colorLight);
        ((TextView) view.getChildAt(2)).setText(row.count >= 0 && !withIcons ? String.valueOf(row.count) : "");
        view.setBackground(selected ? UiStyles.createRoundedDrawable(activity, UiStyles.colorPrimarySubtle, 10f) : null);
        // In icon mode a category with count 0 is drawn at half opacity.
        view.setAlpha(withIcons && row.count == 0 ? 0.5f : 1f);
        // The click listener is set on every bind because a recycled view gets a new row and
        // position.
        view.setOnClickListener(v -> listener.onItemAction(row, position));
    }
}
