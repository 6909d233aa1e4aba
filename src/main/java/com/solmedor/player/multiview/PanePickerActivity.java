/*
 * Builds a full-screen channel picker for one multiview slot, entirely in code: a header with a
 * title, a search field and, when the slot is already occupied, an extra button; and a body with a
 * fixed-width list beside a three-column grid. The grid is overlaid by a spinner and by a status
 * line with a retry button. onCreate reads the host, credentials, slot and occupied flag from the
 * intent and then calls loadChannels, which submits a background job on the repository's first
 * executor. applyFilter rebuilds visibleChannels from groups, searchQuery and selectedGroup, then
 * refreshes gridAdapter. onDestroy shuts down both executors held by the repository.
 */
package com.solmedor.player.multiview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.Account;
import unnamed.ActionClickListener3;
import unnamed.BackgroundJob;
import unnamed.Category;
import unnamed.ChannelGridAdapter;
import unnamed.ConfigTextWatcher;
import unnamed.ContentItem;
import unnamed.EntryTransformer;
import unnamed.GridItemClickListener;
import unnamed.MatchScoreExtractor;
import unnamed.PanePickerItemListener;
import unnamed.PreferenceStore;
import unnamed.SearchQuery;
import unnamed.SeasonClickListener;
import unnamed.SettingsRepository;
import unnamed.UiStyles;

public final class PanePickerActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;

    public SettingsRepository executors;
    public Account credentials;

    public GridView channelGrid;
    public ListView channelList;
    public ProgressBar loadingIndicator;
    public TextView statusText;
    public Button retryButton;
    public ChannelGridAdapter gridAdapter;

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    public String host = "";
    public List groups = new ArrayList();
    public ArrayList visibleChannels = new ArrayList();
    public String selectedGroup = null;
    public String searchQuery = "";

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the picker is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the soft keyboard from opening when the window gains focus, even though the search
        // field can take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        // Hides the status and navigation bars. With the sticky immersive flag, a swipe shows them
        // only briefly.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        UiStyles.loadFonts(this);

        host = getIntent().getStringExtra("com.solmedor.player.HOST");
        credentials = new Account(host,
                getIntent().getStringExtra("com.solmedor.player.USER"),
                getIntent().getStringExtra("com.solmedor.player.PASS"));
        // Built with a null store. Its first and second fields are cast to ExecutorService in
        // loadChannels and onDestroy.
        executors = new SettingsRepository((PreferenceStore) null);

        // Defaults to -1 when the caller gives no slot. The value is passed unchanged to the
        // button and grid click listeners.
        final int slotToFill = getIntent().getIntExtra("com.solmedor.player.multiview.SLOT", -1);
        final boolean isFilledPane = getIntent().getBooleanExtra("com.solmedor.player.multiview.OCCUPIED", false);

        final LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(UiStyles.colorBackground);
        // Forces left-to-right layout, so the list stays on the left under right-to-left locales.
        container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        UiStyles.setPaddingDp(container, 28f, 20f, 28f, 16f);

        final ViewGroup header = UiStyles.createHorizontalLayout(this);

        final TextView headerTitle = UiStyles.createText(
                this, "Choose a channel", 21f,
                UiStyles.weightBold, UiStyles.colorError
        );
        final LinearLayout.LayoutParams hp = UiStyles.createWrapParams();
        UiStyles.applyMargins(this, hp, 0, 0, 20f, 0);

        header.addView(headerTitle, hp);

        // Search
        final EditText searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        searchInput.setHint("Search all channels");
        searchInput.setTextColor(UiStyles.colorLight);
        searchInput.setHintTextColor(UiStyles.colorChipText);
        searchInput.setTextSize(15f);
        searchInput.setBackground(UiStyles.createBorderedDrawable(
                this, UiStyles.colorHighlight, 10f, 1f, UiStyles.colorFocus));
        UiStyles.setPaddingDp(searchInput, 14f, 8f, 14f, 8f);

        // Zero width with weight 1 lets the search field take whatever header width the title and
        // the optional button leave.
        final LinearLayout.LayoutParams sp =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        header.addView(searchInput, sp);

        // The extra button is only added when the caller marks the slot as occupied.
        if (isFilledPane) {
            final Button stopButton = new Button(this);
            stopButton.setText("Stop this pane");
            stopButton.setTextSize(13f);
            stopButton.setTextColor(0xFFFF8F8F);
            stopButton.setBackground(UiStyles.createBorderedDrawable(
                    this, 0x26FF5252, 10f, 1f, 0x55FF5252));
            UiStyles.setPaddingDp(stopButton, 8f, 4f, 8f, 4f);
            stopButton.setOnClickListener(new SeasonClickListener(this, slotToFill, 1));

            final LinearLayout.LayoutParams lp = UiStyles.createLayoutParams(this, 196f, 46f);
            UiStyles.applyMargins(this, lp, 14f, 0, 0, 0);
            header.addView(stopButton, lp);
        }

        final LinearLayout.LayoutParams headerLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(this, headerLp, 0, 0, 0, 14f);
        container.addView(header, headerLp);

        final ViewGroup body = UiStyles.createHorizontalLayout(this);

        channelList = new ListView(this);
        channelList.setDivider(null);
        channelList.setBackgroundColor(UiStyles.colorSurface);
        // The list has a fixed width of 250 dp. The grid container receives the remaining width
        // through its weight.
        final LinearLayout.LayoutParams listLp = UiStyles.createLayoutParams(this, 250f, LinearLayout.LayoutParams.MATCH_PARENT);
        UiStyles.applyMargins(this, listLp, 0, 0, 16f, 0);
        body.addView(channelList, listLp);

        final FrameLayout gridContainer = new FrameLayout(this);

        channelGrid = new GridView(this);
        channelGrid.setNumColumns(3);
        channelGrid.setHorizontalSpacing(UiStyles.dpToPx(this, 10f));
        channelGrid.setVerticalSpacing(UiStyles.dpToPx(this, 10f));
        channelGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridAdapter = new ChannelGridAdapter(this);
        channelGrid.setAdapter(gridAdapter);
        // The FrameLayout stacks its children in the order they are added, so the spinner and the
        // status overlay draw over the grid.
        gridContainer.addView(channelGrid, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        loadingIndicator = new ProgressBar(this);
        gridContainer.addView(loadingIndicator, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final LinearLayout statusOverlay = new LinearLayout(this);
        statusOverlay.setOrientation(LinearLayout.VERTICAL);
        statusOverlay.setGravity(Gravity.CENTER);
        statusText = UiStyles.createText(this, "", 14.5f, UiStyles.weightMedium, UiStyles.colorWarning);
        statusText.setGravity(Gravity.CENTER);
        statusOverlay.addView(statusText);
        retryButton = new Button(this);
        retryButton.setText("Try again");
        // Stays hidden until something makes it visible. loadChannels hides it again at the start
        // of each load.
        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(new ActionClickListener3(3, this));
        final LinearLayout.LayoutParams lp = UiStyles.createWrapParams();
        UiStyles.applyMargins(this, lp, 0, 12f, 0, 0);
        statusOverlay.addView(retryButton, lp);
        gridContainer.addView(statusOverlay, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        body.addView(gridContainer, lp2);

        // Zero height with weight 1 makes the body fill the vertical space below the header.
        container.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1f));

        setContentView(container);
        searchInput.addTextChangedListener(new ConfigTextWatcher(2, this));

        channelList.setOnItemClickListener(new PanePickerItemListener(this));
        channelGrid.setOnItemClickListener(new GridItemClickListener(this, slotToFill));

        // Called last, because loadChannels touches loadingIndicator, statusText and retryButton,
        // which only exist after the code above has run.
        loadChannels();
    }

    /** Loads all live channel groups in the background. */
    public final void loadChannels() {
        // Resets the overlay to a loading state, so a repeated call clears any earlier message and
        // retry button.
        loadingIndicator.setVisibility(View.VISIBLE);
        statusText.setText("");
        retryButton.setVisibility(View.GONE);

        final SettingsRepository repo = this.executors;
        final Account account = this.credentials;
        final XtreamContentType type = XtreamContentType.LIVE;
        final EntryTransformer cb = new EntryTransformer(
                13,
                this
        );
        ((ExecutorService) repo.first).execute(new BackgroundJob(
                repo, cb, account, type));
    }

    /** Filters the channel grid based on the current search query or selected group. */
    public final void applyFilter() {
        // A fresh list is built on every call, so the adapter never sees a half-updated one. A
        // non-empty search takes priority over the selected group, and a null query counts as
        // empty.
        visibleChannels = new ArrayList();
        if (searchQuery != null && !searchQuery.isEmpty()) {
            final SearchQuery query = SearchQuery.parse(searchQuery);
            final ArrayList ranked = new ArrayList();
            // The search covers every group, whatever group is selected.
            final ArrayList allChannels = new ArrayList();
            for (Category c : (List<Category>) groups) {
                allChannels.addAll(c.items);
            }
            for (int i = 0; i < allChannels.size(); i++) {
                final ContentItem channel = (ContentItem) allChannels.get(i);
                final int score = query.matchScore(channel.title);
                // A score of -1 means no match, and that channel is dropped. Example: channels A,
                // B and C scoring 5, -1 and 2 give the pairs [5,0] and [2,2], and B never appears.
                if (score != -1) {
                    ranked.add(new int[]{score, i});
                }
            }
            // Each pair keeps its index into allChannels, so the channel can be fetched after the
            // sort. Collections.sort is stable, so pairs with equal keys keep their flattened
            // order.
            Collections.sort(
                    ranked,
                    Comparator.comparingInt(new MatchScoreExtractor(0))
            );
            for (final int[] e : (ArrayList<int[]>) ranked) {
                visibleChannels.add((ContentItem) allChannels.get(e[1]));
            }
            statusText.setText(visibleChannels.isEmpty()
                    ? "No channels match \"" + searchQuery + "\"."
                    : ""
            );
        } else if (selectedGroup != null) {
            for (Category c : (List<Category>) groups) {
                if (c.name.equals(selectedGroup)) {
                    // The first category with a matching name wins. The items are copied, so later
                    // changes to visibleChannels leave the category untouched. If no name matches,
                    // the grid is left empty and no message is shown.
                    visibleChannels = new ArrayList(c.items);
                    break;
                }
            }
            statusText.setText("");
        } else {
            // With no query and no group, every channel is shown, in group order.
            final ArrayList all = new ArrayList();
            for (Category c : (List<Category>) groups) {
                all.addAll(c.items);
            }
            visibleChannels = all;
            statusText.setText("");
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        final SettingsRepository exec = this.executors;
        if (exec != null) {
            ((ExecutorService) exec.first).shutdownNow();
            ((ExecutorService) exec.second).shutdownNow();
        }
        super.onDestroy();
    }
}
