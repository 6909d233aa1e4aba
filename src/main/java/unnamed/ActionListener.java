package unnamed;

/**
 * Actions of a category page: 1 asks for the adult PIN, 2 explains the adult add-on, 3 and 8
 * focus the category list, 4 the channel list, 5 goes home, 6 to the playlist settings and 7
 * retries the catalogue.
 */
public final class ActionListener implements Runnable {
    public final CategoryPanel panel;
    public final int kind;

    public ActionListener(CategoryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        CategoryPanel p = panel;
        switch (kind) {
            case 1: {
                int position = p.categoryAdapter == null ? -1 : p.categoryAdapter.indexOf(p.selectedCategoryId);
                if (position >= 0) {
                    CategoryRow row = (CategoryRow) p.categoryAdapter.rows.get(position);
                    new PinDialog(p.activity, false, new KeyActionHandler(position, p, row)).buildLayout();
                }
                return;
            }
            case 2:
                p.activity.pushPage(new AdultAddOnPage(p.activity, p.getPageType()));
                return;
            case 4:
                p.focusChannelList();
                return;
            case 5:
                p.activity.showSection(PageType.DASHBOARD);
                return;
            case 6:
                p.activity.showSection(PageType.SOURCES);
                return;
            case 7:
                p.activity.contentFilter.load(p.contentType, true, p);
                return;
            default:
                if (p.activity.currentPage() == p) p.focusCategoryList();
        }
    }
}
