package unnamed;

/**
 * Applies one CategoryPanel change. Action 0 sets sort, 1 sets the channel sort and rebuilds the
 * channel panel, 2 selects a category by index, 3 sets minimum rating. Any other action sets the
 * sort and refreshes items.
 */
public final class ActionRunnable implements Runnable {
    public final int action;
    public final CategoryPanel target;
    public final int value;

    public ActionRunnable(CategoryPanel panel, int value, int action) {
        this.action = action;
        this.target = panel;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                target.sortMode = value;
                UiStyles.setIconGlyph(target.sortIcon, PrefsUtil.sortGlyph(value));
                target.refreshCategoryList();
                return;
            case 1:
                target.sortMode = value;
                target.buildChannelPanel();
                return;
            case 2: {
                // The pending selection is cleared even when the index is out of range or the
                // entry is rejected below.
                target.pendingIndex = -1;
                CategoryListAdapter adapter = target.categoryAdapter;
                // An out-of-range index or missing adapter leaves the selection unchanged.
                if (adapter != null && value >= 0 && value < adapter.rows.size()) {
                    CategoryRow entry = (CategoryRow) target.categoryAdapter.rows.get(value);
                    if (entry != null) {
                        String id = entry.id;
                        // Skip the current category, the locked placeholder and adult categories while locked
                        if (id != null && !id.equals(target.selectedCategoryId)
                                && !"__adult_locked__".equals(entry.id)
                                && (!AccessPolicy.isAdultCategory(entry.id) || AccessPolicy.adultEnabled)) {
                            // Index and id are stored before the host is notified, so the host
                            // sees the new selection.
                            target.categoryPosition = value;
                            String selectedId = target.selectedCategoryId = entry.id;
                            target.categoryAdapter.setSelected(selectedId);
                            target.host.updatePageTitle(target);
                            target.refreshItems(true);
                        }
                    }
                }
                return;
            }
            case 3:
                target.minRating = value;
                target.refreshItems(true);
                return;
            default:
                target.sortMode = value;
                target.refreshItems(true);
                return;
        }
    }
}
