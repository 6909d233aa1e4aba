/*
 * Builds and shows a sheet with one row per category, each with a check icon. Hidden names live in
 * a ChoiceRowState seeded from settings. A click flips a name in that set and redraws its check
 * through a TaskDispatcher. Done saves the set, closes the overlay and posts done to the main
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The category manager of one type: a sheet with a row per category whose check shows it is
 * visible. OK on a row hides or shows it; Done keeps the hidden ones (settings
 * hidden_sections_TYPE) and runs done on the main thread.
 */
public final class CategoryLoader {
    public final WorkspaceActivity activity;
    public final XtreamContentType type;
    /**
     * A raw list whose elements are cast to Category; only their names are used.
     */
    public final List categories;
    public final Runnable done;

    public CategoryLoader(WorkspaceActivity activity, XtreamContentType type, List categories, Runnable done) {
        this.activity = activity;
        this.type = type;
        this.categories = categories;
        this.done = done;
    }

    public void load() {
        WorkspaceActivity a = activity;
        boolean ar = LocaleFlags.arabic;
        ChoiceRowState state = new ChoiceRowState(a);
        // Starts from the saved hidden set, so reopening the sheet shows the earlier choices.
        state.excludedPaths.addAll(a.settings.hiddenCategories(type));
        LinearLayout sheet = a.createMenuContainer();
        UiStyles.setPaddingDp(sheet, 24f, 20f, 24f, 16f);
        // Any type other than LIVE or SERIES gets the movie title.
        String title = type == XtreamContentType.LIVE ? (ar ? "فئات القنوات" : "Live TV categories")
                : type == XtreamContentType.SERIES ? (ar ? "فئات المسلسلات" : "Series categories") : (ar ? "فئات الأفلام" : "Movie categories");
        sheet.addView(UiStyles.createText(a, title, 20f, UiStyles.weightSemiBold, UiStyles.colorLight));
        LinearLayout rows = UiStyles.createVerticalLayout(a);
        for (Object o : categories) {
            String name = ((Category) o).name;
            LinearLayout row = UiStyles.createHorizontalLayout(a);
            UiStyles.setPaddingDp(row, 12f, 10f, 12f, 10f);
            UiStyles.applyFocusStyle(row, 12f);
            row.addView(UiStyles.createText(a, name, 15f, UiStyles.weightMedium, UiStyles.colorLight), new LinearLayout.LayoutParams(0, -2, 1f));
            TextView check = UiStyles.createIconView(a, "check", 16f, UiStyles.colorOnLight);
            row.addView(check, UiStyles.createLayoutParams(a, 22f, 22f));
            // Each row gets one kind-12 dispatcher bound to the shared state, this name and this
            // check. It runs once now to draw the starting state.
            TaskDispatcher draw = new TaskDispatcher(state, name, check, 12);
            draw.run();
            row.setOnClickListener(v -> {
                // remove returns false when the name was not hidden. So one click hides a visible
                // category, and the next click shows it again.
                if (!state.excludedPaths.remove(name)) state.excludedPaths.add(name);
                draw.run();
            });
            rows.addView(row, UiStyles.createMatchWrapParams());
        }
        ScrollView scroll = new ScrollView(a);
        scroll.addView(rows);
        // A fixed 320 dp height keeps long lists scrolling inside the sheet.
        sheet.addView(scroll, new LinearLayout.LayoutParams(-1, UiStyles.dpToPx(a, 320f)));
        sheet.addView(a.createPrimaryButton(ar ? "تم" : "Done", () -> {
            // A copy of the set is saved, in HashSet iteration order, under hidden_sections_ plus
            // the type name, for example hidden_sections_LIVE.
            a.settings.putStringList("hidden_sections_" + type.name(), new ArrayList(state.excludedPaths));
            a.popOverlay();
            // done is posted rather than called, so it runs after the current click handler
            // returns.
            new Handler(Looper.getMainLooper()).post(done);
        }));
        a.showSheet(sheet, 480f, null);
        // Focus goes to the first row so key navigation starts inside the list; with no categories
        // nothing is focused.
        if (rows.getChildCount() > 0) rows.getChildAt(0).requestFocus();
    }
}
