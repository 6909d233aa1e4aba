/*
 * Item click handler for the pane picker's group list. It stores the clicked entry as the
 * activity's selected group and then refilters.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.solmedor.player.multiview.PanePickerActivity;

public final class PanePickerItemListener implements AdapterView.OnItemClickListener {
    public final PanePickerActivity activity;

    public PanePickerItemListener(PanePickerActivity panePickerActivity) {
        this.activity = panePickerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int i = PanePickerActivity.DEFAULT_INDEX;
        String item = (String) adapterView.getItemAtPosition(position);
        // "All channels" is stored as a null group, and any other entry is stored as its own text.
        // selectedGroup is set before applyFilter runs so that the filter sees the new value.
        String group = "All channels".equals(item) ? null : item;
        PanePickerActivity panePickerActivity = this.activity;
        panePickerActivity.selectedGroup = group;
        panePickerActivity.applyFilter();
    }
}
