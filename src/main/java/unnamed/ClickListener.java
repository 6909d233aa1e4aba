package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solmedor.player.workspace.WorkspaceActivity;

/**
 * The buttons of a category page: 0 and 2 hide the lists, 3 shows them again, 1 sorts the
 * channels, 4 sorts the covers, 5 and 7 set a minimum rating, 6 switches the search scope,
 * 8 filters the categories, 9 cycles their order and 10 opens the category manager.
 */
public final class ClickListener implements View.OnClickListener {
    public final CategoryPanel panel;
    public final int kind;

    public ClickListener(CategoryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CategoryPanel p = panel;
        WorkspaceActivity a = p.activity;
        boolean ar = LocaleFlags.arabic;
        switch (kind) {
            case 0:
            case 2:
                p.enterItemsMode();
                return;
            case 3:
                p.leaveItemsMode();
                return;
            case 1: {
                LinearLayout menu = a.createMenuContainer();
                String[] labels = ar ? new String[] {"ترتيب المزوّد", "أ–ي"} : new String[] {"Provider order", "A–Z"};
                int[] modes = {1, 3};
                for (int i = 0; i < labels.length; i++) {
                    a.addChoiceRow(menu, labels[i], PrefsUtil.sortGlyph(modes[i]), p.sortMode == modes[i], new ActionRunnable(p, modes[i], 1));
                }
                a.showAnchoredMenu(view, menu);
                return;
            }
            case 4: {
                LinearLayout menu = a.createMenuContainer();
                for (int mode = 1; mode <= 6; mode++) {
                    final int m = mode;
                    a.addChoiceRow(menu, ar ? PrefsUtil.sortLabelArabic(m) : PrefsUtil.sortLabel(m), PrefsUtil.sortGlyph(m), p.sortMode == m, () -> {
                        p.sortMode = m;
                        if (p.sortLabel != null) p.sortLabel.setText(ar ? PrefsUtil.sortLabelArabic(m) : PrefsUtil.sortLabel(m));
                        p.refreshItems(true);
                    });
                }
                a.showAnchoredMenu(view, menu);
                return;
            }
            case 5:
            case 7: {
                LinearLayout menu = a.createMenuContainer();
                int[] ratings = {0, 5, 6, 7, 8};
                for (int r : ratings) {
                    String label = r == 0 ? (ar ? "كل التقييمات" : "Any rating") : r + "+";
                    a.addChoiceRow(menu, label, "star", p.minRating == r, new ActionRunnable(p, r, 3));
                }
                if (kind == 7 && p.selectedCategoryId != null) {
                    a.addChoiceRow(menu, ar ? "البحث في هذه الفئة فقط" : "Search this category only", "filter_list", p.onlyInCategory, () -> new ClickListener(p, 6).onClick(view));
                }
                a.showAnchoredMenu(view, menu);
                return;
            }
            case 6:
                p.onlyInCategory = !p.onlyInCategory;
                a.updatePageTitle(p);
                p.refreshItems(true);
                return;
            case 8: {
                LinearLayout sheet = a.createMenuContainer();
                EditText field = new EditText(a);
                field.setSingleLine(true);
                field.setHint(ar ? "ابحث في الفئات" : "Search categories");
                field.setText(p.categoryFilter);
                field.addTextChangedListener(new ConfigTextWatcher(1, p));
                sheet.addView(field, UiStyles.createMatchWrapParams());
                a.showSheet(sheet, 460f, null);
                field.requestFocus();
                return;
            }
            case 9:
                p.sortOrder = p.sortOrder % 3 + 1;
                if (p.sortIcon != null) UiStyles.setIconGlyph(p.sortIcon, PrefsUtil.sortIcon(p.sortOrder));
                p.refreshCategoryList();
                return;
            default:
                if (p.categories != null) new CategoryLoader(a, p.contentType, p.categories, () -> p.setCategories(p.categories)).load();
        }
    }
}
