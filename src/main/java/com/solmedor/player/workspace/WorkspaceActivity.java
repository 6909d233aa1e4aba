package com.solmedor.player.workspace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.XtreamContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.*;

/**
 * The app's shell: a navigation rail, a header (title, search field, source chip, clock) and a
 * stack of pages, with sheets and menus shown over them. It holds the stores, settings, account
 * and clients that the pages reach through it.
 */
public class WorkspaceActivity extends Activity {
    public static int highlightState;
    /** The management store (ztv_mgmt): enrolment and the entitlements the check-in wrote. */
    static SharedPreferences mgmt;

    public Account account;
    public PreferenceStore sourceStore;
    public AppSettings settings;
    public ContentFilter contentFilter;
    public ContentStore contentStore;
    public ContentStore favorites;
    public ContentStore history;
    public SettingsRepository client;
    public VaultClient vaultClient;
    public KidsModeController kidsMode;
    public final Billing billing = new Billing();
    public final ExternalPlayer externalPlayer = new ExternalPlayer();
    public ActivityCallback activityCallback;
    public ContentHelper2 contentHelper;
    public RecentDiagnostics diagnostics;
    public final EmailField emailInput = new EmailField();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public FrameLayout root;
    public LinearLayout contentRoot;
    public LinearLayout navRail;
    public LinearLayout headerBar;
    public FrameLayout pageContainer;
    public FrameLayout contentContainer;
    public FrameLayout overlayContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView sourceChip;
    public TextView clockLabel;
    public TextView advancedButton;
    public EditText searchField;
    public View helpView;
    /** Shown in the header while kids mode is on; leaving needs the parent PIN. */
    public View kidsExitButton;
    public final HashMap<PageType, View> navButtons = new HashMap<>();
    public final ArrayList<BasePage> pageStack = new ArrayList<>();
    public final ArrayList<OverlayView> overlays = new ArrayList<>();
    public boolean searchLocked;
    public MainThreadTask pendingSearch;

    public List coachSteps;
    public int coachStepIndex;
    public boolean coachFinished;
    public OverlayView coachOverlay;
    public View residentCard;
    public long residentCardShownAt;
    public long residentCardReleasedAt;
    public boolean residentActive;
    public boolean residentDismissed;
    public Runnable residentHideRunnable;
    public OverlayView residentOverlay;
    public OverlayView sourcePopup;
    private final ArrayList<Long> backouts = new ArrayList<>();

    public int lastPlayedChannelId;
    public int playbackSeriesId;
    public int playbackSeason;
    public int playbackEpisode;
    private boolean started;

    // Entitlements: what the management check-in stored (ManagementController.applyPlanConfig).

    public static boolean isPremium() {
        return mgmt != null && !mgmt.getString("device_id", "").isEmpty() && !mgmt.getString("token", "").isEmpty();
    }

    public static boolean getIsPremium() {
        return isPremium();
    }

    public static boolean isPremiumLocked() {
        return !isPremium() || mgmt.getBoolean("trial_account", false);
    }

    public static boolean isLiveEntitled() {
        return mgmt != null && mgmt.getBoolean("live_entitled", false);
    }

    public static boolean isVaultEntitled() {
        return mgmt != null && mgmt.getBoolean("vault_entitled", false);
    }

    public static boolean hasVaultAccess() {
        return isVaultEntitled();
    }

    public static boolean isCatchupEntitled() {
        return mgmt != null && mgmt.getBoolean("catchup_entitled", false);
    }

    /** Live sales stand in for live TV only while live isn't entitled; then the guide opens. */
    public static PageType resolveSection(PageType type) {
        return type == PageType.LIVE_SALES && isLiveEntitled() ? PageType.GUIDE : type;
    }

    public static View findFirstFocusable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child.isFocusable()) return child;
            if (child instanceof ViewGroup) {
                View found = findFirstFocusable((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Life cycle.

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        RecentDiagnostics.logDirectory = getFilesDir();
        RecentDiagnostics.loadDiagnosticsTail();
        UiStyles.loadFonts(this);
        mgmt = new PreferenceStore(getApplicationContext(), 1).prefs;
        ManagementController.init(this);
        DeckConfig.reloadDeck(this);
        ConfigStore.reloadMessages(this);
        initServices();
        if (kidsMode.prefs.getBoolean("auto_start", false)) settings.setKidsModeEnabled(true);
        // The management server's clear_cache and resync relaunch the app with its catalogue dropped.
        if (getIntent().getBooleanExtra("com.infinite4ktv.player.extra.CLEAR_CACHE", false)) contentFilter.clearCache();
        ThemeRepository.applyTheme(this, "startup");
        buildLayout();
        SharedPreferences session = AccessPolicy.open(getApplicationContext(), "ztv_session_secure", "ztv_session").prefs;
        Account saved = new Account(sourceStore.getOwnerHost(), session.getString("username", ""), session.getString("password", ""));
        handler.post(new TaskDispatcher(this, activityCallback, saved, 23));
        handler.post(new ClockTickTask(this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BasePage page = currentPage();
        if (started && page != null) page.onResume();
        started = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BasePage page = currentPage();
        if (page != null) page.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BasePage page = currentPage();
        if (page != null) page.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BasePage page = currentPage();
        if (page != null) page.onShown();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        for (BasePage page : pageStack) page.release();
        pageStack.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!overlays.isEmpty()) {
            popOverlay();
            return;
        }
        BasePage page = currentPage();
        if (page != null && page.handleBackKey()) return;
        noteBackout();
        if (pageStack.size() > 1) {
            popPage();
        } else if (page != null && page.getPageType() != PageType.DASHBOARD) {
            showSection(PageType.DASHBOARD);
        } else {
            super.onBackPressed();
        }
    }

    /** Input restarts the still-watching count. */
    @Override
    public void onUserInteraction() {
        if (ManagementController.instance != null) ManagementController.instance.resetIdleTimer(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BasePage page = currentPage();
        int key = event.getKeyCode();
        if (overlays.isEmpty() && (key == KeyEvent.KEYCODE_SEARCH || key == KeyEvent.KEYCODE_VOICE_ASSIST)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) startVoiceSearch();
            return true;
        }
        if (overlays.isEmpty() && page != null && page.onKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BasePage page = currentPage();
        if ((requestCode == 701 || requestCode == 702) && resultCode == RESULT_OK && data != null
                && page instanceof SettingsPanel) {
            new Thread(new BackupTask((SettingsPanel) page, data.getData(), new SettingsRepository(this), requestCode == 701 ? 0 : 1)).start();
        }
    }

    /** (Re)creates the stores and clients; kids mode reopens them under its own profile. */
    public void initServices() {
        settings = new AppSettings(this);
        LocaleFlags.setArabic("ar".equals(settings.getLanguage()));
        sourceStore = new PreferenceStore(getApplicationContext(), 4);
        client = new SettingsRepository(sourceStore);
        contentFilter = new ContentFilter(this);
        contentStore = new ContentStore(2, this, null);
        favorites = new ContentStore(0, this, null);
        history = new ContentStore(1, this, null);
        vaultClient = new VaultClient(this);
        kidsMode = new KidsModeController(this);
        contentHelper = new ContentHelper2(this);
        if (account != null) contentFilter.setAccount(account);
    }

    /** The playlist address whose service endpoints "email me the link" posts to (the server mails the account's address). */
    public final class EmailField {
        public String text() {
            return sourceStore == null ? "" : sourceStore.getOwnerHost();
        }
    }

    // The shell's views.

    private void buildLayout() {
        root = new FrameLayout(this);
        root.setLayoutDirection(LocaleFlags.arabic ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {UiStyles.colorBackground, UiStyles.colorBackgroundBottom}));
        contentRoot = UiStyles.createHorizontalLayout(this);
        contentRoot.setGravity(Gravity.TOP);
        root.addView(contentRoot, new FrameLayout.LayoutParams(-1, -1));
        addThemeDecor();

        navRail = UiStyles.createVerticalLayout(this);
        UiStyles.setPaddingDp(navRail, 8f, 24f, 8f, 16f);
        ScrollView railScroll = new ScrollView(this);
        railScroll.addView(navRail);
        // The rail keeps the 60 dp the pages leave it (CategoryPanel.computeCoverColumns) and shows
        // its labels only while it has the focus.
        contentRoot.addView(railScroll, new LinearLayout.LayoutParams(UiStyles.dpToPx(this, 60f), -1));

        LinearLayout main = UiStyles.createVerticalLayout(this);
        contentRoot.addView(main, new LinearLayout.LayoutParams(0, -1, 1f));
        headerBar = UiStyles.createHorizontalLayout(this);
        UiStyles.setPaddingDp(headerBar, 20f, 14f, 20f, 10f);
        LinearLayout titles = UiStyles.createVerticalLayout(this);
        titleView = UiStyles.createSingleLineText(this, "", 22f, UiStyles.weightSemiBold, UiStyles.colorLight);
        subtitleView = UiStyles.createSingleLineText(this, "", 13f, UiStyles.weightRegular, UiStyles.colorWarning);
        titles.addView(titleView);
        titles.addView(subtitleView);
        headerBar.addView(titles, new LinearLayout.LayoutParams(0, -2, 1f));
        searchField = new EditText(this);
        searchField.setSingleLine(true);
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setTextColor(UiStyles.colorLight);
        searchField.setHintTextColor(UiStyles.colorChipText);
        searchField.setBackground(UiStyles.createRoundedDrawable(this, UiStyles.colorPanel, 999f));
        UiStyles.setPaddingDp(searchField, 18f, 8f, 18f, 8f);
        searchField.addTextChangedListener(new ConfigTextWatcher(4, this));
        searchField.setOnKeyListener(new WorkspaceKeyListener(this, 1));
        searchField.setOnEditorActionListener((v, action, ev) -> {
            BasePage page = currentPage();
            if (page != null) page.onSearchSubmitted(v.getText().toString());
            return page != null;
        });
        headerBar.addView(searchField, UiStyles.createLayoutParams(this, 420f, -2f));
        advancedButton = createSecondaryButton("", () -> pushPage(new SearchScreen(this)));
        headerBar.addView(advancedButton);
        sourceChip = UiStyles.createChip(this, "");
        UiStyles.applyFocusStyle(sourceChip, 999f);
        sourceChip.setOnClickListener(v -> new ClickDispatcher(10, this, headerBar).onClick(v));
        LinearLayout.LayoutParams chipLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(this, chipLp, 12f, 0f, 12f, 0f);
        headerBar.addView(sourceChip, chipLp);
        headerBar.addView(createIconButton("mic", 22f, LocaleFlags.arabic ? "بحث صوتي" : "Voice search", new ActionClickListener(this, 1)));
        helpView = createIconButton("help_outline", 22f, LocaleFlags.arabic ? "مساعدة" : "Help", new ActionClickListener(this, 3));
        helpView.setVisibility(isHelpEnabled() ? View.VISIBLE : View.GONE);
        headerBar.addView(helpView);
        kidsExitButton = createIconButton("lock", 22f, LocaleFlags.arabic ? "الخروج من وضع الأطفال" : "Exit Kids mode", new ActionClickListener(this, 6));
        headerBar.addView(kidsExitButton);
        clockLabel = UiStyles.createText(this, "", 18f, UiStyles.weightMedium, UiStyles.colorLight);
        headerBar.addView(clockLabel);
        main.addView(headerBar, UiStyles.createMatchWrapParams());

        LinearLayout body = UiStyles.createHorizontalLayout(this);
        body.setGravity(Gravity.TOP);
        pageContainer = new FrameLayout(this);
        body.addView(pageContainer, UiStyles.createLayoutParams(this, 300f, -1f));
        contentContainer = new FrameLayout(this);
        body.addView(contentContainer, new LinearLayout.LayoutParams(0, -1, 1f));
        main.addView(body, new LinearLayout.LayoutParams(-1, 0, 1f));

        overlayContainer = new FrameLayout(this);
        overlayContainer.setVisibility(View.GONE);
        overlayContainer.setBackgroundColor(UiStyles.withAlpha(0xFF000000, 0.6f));
        root.addView(overlayContainer, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        applyPadding();
        rebuildRail();
        refreshSourceHeader();
    }

    /** The active theme's corner decorations over the pages, unless they are turned off. */
    private void addThemeDecor() {
        Theme theme = ThemeRepository.getActiveTheme(this);
        if (ThemeRepository.getPersonalizationPrefs(this).getBoolean("ornaments_enabled", true)) {
            ThemeDecorView decor = new ThemeDecorView(this);
            decor.theme = theme.ornament;
            decor.accentColor = theme.accent;
            root.addView(decor, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /** The sections the rail offers: live ones only with live, the vault only with the vault. */
    public void rebuildRail() {
        navRail.removeAllViews();
        navButtons.clear();
        boolean kids = kidsMode.isActive();
        kidsExitButton.setVisibility(kids ? View.VISIBLE : View.GONE);
        sourceChip.setVisibility(kids ? View.GONE : View.VISIBLE);
        ArrayList<PageType> types = new ArrayList<>();
        types.add(PageType.DASHBOARD);
        if (hasPlaylist()) {
            types.add(PageType.LIVE);
            types.add(PageType.VOD);
            types.add(PageType.SERIES);
            if (!kids) {
                types.add(PageType.GUIDE);
                if (!isLiveEntitled()) types.add(PageType.LIVE_SALES);
                types.add(PageType.SPORTS);
                types.add(PageType.RECORDINGS);
                types.add(PageType.VAULT);
            }
            types.add(PageType.FAVORITES);
            types.add(PageType.RECENT);
            types.add(PageType.RECENTLY_ADDED);
        }
        if (!kids) {
            types.add(PageType.SOURCES);
            types.add(PageType.SETTINGS);
        }
        for (PageType type : types) {
            LinearLayout button = UiStyles.createHorizontalLayout(this);
            UiStyles.setPaddingDp(button, 7f, 10f, 16f, 10f);
            UiStyles.applyFocusStyle(button, 12f);
            button.addView(UiStyles.createIconView(this, type.icon, 22f, UiStyles.colorLight), UiStyles.createLayoutParams(this, 30f, 30f));
            TextView label = UiStyles.createText(this, type.title(), 15f, UiStyles.weightMedium, UiStyles.colorLight);
            UiStyles.setPaddingDp(label, 10f, 0f, 0f, 0f);
            label.setSingleLine(true);
            label.setAlpha(0f);
            button.addView(label);
            button.setOnFocusChangeListener((v, focused) -> navRail.post(this::fitRail));
            button.setOnClickListener(new ClickDispatcher(11, this, type));
            button.setOnKeyListener(new WorkspaceKeyListener(this, 0));
            navRail.addView(button, UiStyles.createMatchWrapParams());
            navButtons.put(type, button);
        }
        highlightNav();
    }

    private void fitRail() {
        boolean open = navRail.hasFocus();
        View scroll = (View) navRail.getParent();
        scroll.getLayoutParams().width = open ? ViewGroup.LayoutParams.WRAP_CONTENT : UiStyles.dpToPx(this, 60f);
        scroll.requestLayout();
        for (int i = 0; i < navRail.getChildCount(); i++) {
            View row = navRail.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) ((ViewGroup) row).getChildAt(1).setAlpha(open ? 1f : 0f);
        }
    }

    private void highlightNav() {
        BasePage page = currentPage();
        for (java.util.Map.Entry<PageType, View> e : navButtons.entrySet()) {
            boolean on = page != null && e.getKey() == page.getPageType();
            e.getValue().setBackground(on ? UiStyles.createRoundedDrawable(this, UiStyles.colorPrimarySubtle, 12f) : null);
        }
    }

    public void refreshSourceHeader() {
        sourceChip.setText(hasPlaylist() ? playlistTitle() : (LocaleFlags.arabic ? "لا يوجد اشتراك" : "No playlist"));
    }

    /** Shows the page's title, subtitle and search hint in the header. */
    public void updatePageTitle(BasePage page) {
        if (page != currentPage()) return;
        String title = page.getTitle();
        titleView.setText(title == null ? "" : title);
        titleView.setVisibility(page.hasTitle() ? View.GONE : View.VISIBLE);
        String subtitle = page.getSubtitle();
        subtitleView.setText(subtitle == null ? "" : subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        String hint = page.getSearchHint();
        searchField.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        searchField.setHint(hint);
        searchLocked = true;
        String query = page.getSearchQuery();
        searchField.setText(query == null ? "" : query);
        searchLocked = false;
        String advanced = page.getAdvancedSearchLabel();
        advancedButton.setText(advanced == null ? "" : advanced);
        advancedButton.setVisibility(advanced == null ? View.GONE : View.VISIBLE);
    }

    /** Hides the rail and header, so a page can use the whole screen. */
    public void setOverlayHidden(boolean hidden) {
        int v = hidden ? View.GONE : View.VISIBLE;
        ((View) navRail.getParent()).setVisibility(v);
        headerBar.setVisibility(v);
    }

    public void focusDashboard() {
        BasePage page = currentPage();
        if (page != null) handler.post(new MainThreadDispatcher(21, page));
    }

    public void focusHeaderBar() {
        View target = searchField.getVisibility() == View.VISIBLE ? searchField : findFirstFocusable(headerBar);
        if (target != null) target.requestFocus();
    }

    /** Up and down in the rail; leaving its ends stays put. */
    public void moveRailFocus(View from, int step) {
        int i = navRail.indexOfChild(from) + step;
        if (i >= 0 && i < navRail.getChildCount()) navRail.getChildAt(i).requestFocus();
    }

    // Pages.

    public BasePage currentPage() {
        return pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1);
    }

    public void pushPage(BasePage page) {
        BasePage top = currentPage();
        if (top != null) leave(top);
        pageStack.add(page);
        enter(page, false);
    }

    public void popPage() {
        if (pageStack.size() < 2) return;
        BasePage top = pageStack.remove(pageStack.size() - 1);
        leave(top);
        top.release();
        enter(currentPage(), true);
    }

    public void replacePageStack(BasePage page) {
        BasePage top = currentPage();
        if (top != null) leave(top);
        for (BasePage old : pageStack) old.release();
        pageStack.clear();
        pageStack.add(page);
        enter(page, false);
    }

    /** Opens a section of the rail as the only page, and remembers it for the next start; kids mode opens the dashboard for Settings and Sources. */
    public void showSection(PageType type) {
        type = resolveSection(type);
        if (kidsMode.isActive() && (type == PageType.SETTINGS || type == PageType.SOURCES)) type = PageType.DASHBOARD;
        BasePage top = currentPage();
        if (top != null && pageStack.size() == 1 && top.getPageType() == type) {
            top.requestInitialFocus();
            return;
        }
        prefs().edit().putString("last_section", type.name()).apply();
        replacePageStack(createPage(type));
    }

    private BasePage createPage(PageType type) {
        switch (type) {
            case LIVE: return new CategoryPanel(this, XtreamContentType.LIVE);
            case VOD: return new CategoryPanel(this, XtreamContentType.MOVIE);
            case SERIES: return new CategoryPanel(this, XtreamContentType.SERIES);
            case GUIDE: return new ChannelGuidePage(this);
            case SPORTS: return new SportsPage(this);
            case RECORDINGS: return new CloudRecordingsPage(this);
            case VAULT: return new VaultPage(this);
            case FAVORITES: return new FavoritesSection(this, 1);
            case RECENT: return new FavoritesSection(this, 0);
            case RECENTLY_ADDED: return new RecentlyAddedSection(this);
            case SEARCH: return new SearchScreen(this);
            case LIVE_SALES: return new LiveSalesPage(this);
            case SOURCES: return new SourcesPage(this);
            case SETTINGS: return new SettingsPanel(this);
            default: return new DashboardPage(this);
        }
    }

    private void enter(BasePage page, boolean back) {
        if (page.view == null) {
            page.view = page.createView();
            page.categoryView = page.createCategoryView();
        }
        pageContainer.removeAllViews();
        if (page.categoryView != null) {
            detach(page.categoryView);
            pageContainer.addView(page.categoryView, new FrameLayout.LayoutParams(-1, -1));
        }
        pageContainer.setVisibility(page.categoryView != null ? View.VISIBLE : View.GONE);
        contentContainer.removeAllViews();
        View under = page.getUnderlayView();
        if (under != null) {
            detach(under);
            contentContainer.addView(under, new FrameLayout.LayoutParams(-1, -1));
        }
        detach(page.view);
        contentContainer.addView(page.view, new FrameLayout.LayoutParams(-1, -1));
        setOverlayHidden(false);
        updatePageTitle(page);
        highlightNav();
        page.onShown();
        page.onResume();
        if (back) {
            page.restoreFocus();
        } else {
            handler.post(new MainThreadDispatcher(21, page));
        }
    }

    private void leave(BasePage page) {
        page.onPause();
        page.onHidden();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** The screen-edge margin the settings chose for overscanning TVs. */
    public void applyPadding() {
        String edges = settings.edgeLabel();
        int dp = "Small".equals(edges) ? 16 : "Medium".equals(edges) ? 32 : "Large".equals(edges) ? 48 : 0;
        int px = UiStyles.dpToPx(this, dp);
        root.setPadding(px, px, px, px);
    }

    /** Saves the allowed-content choices a little after the last change. */
    public void scheduleSettingsSave() {
        handler.removeCallbacks(saveSettings);
        handler.postDelayed(saveSettings, 800L);
    }

    private final Runnable saveSettings = () -> contentFilter.saveAllowed();

    public boolean isHelpEnabled() {
        return prefs().getBoolean("help_enabled", true);
    }

    /** The help menu: a guided tour, the remote's shortcuts and the current page's own offer. */
    public void showHelpMenu() {
        LinearLayout menu = createMenuContainer();
        addChoiceRow(menu, LocaleFlags.arabic ? "جولة تعريفية" : "Show me around", "tour", false, this::startCoach);
        addChoiceRow(menu, LocaleFlags.arabic ? "اختصارات جهاز التحكم" : "Remote shortcuts", "keyboard", false,
                () -> new ActionClickListener(this, 2).onClick(helpView));
        BasePage page = currentPage();
        ItemInfo offer = page == null ? null : page.getActionButton();
        if (offer != null) addChoiceRow(menu, offer.getUrl(), "help_outline", false, offer::release);
        String base = ChannelKeyResolver.resolve(sourceStore.getOwnerHost());
        if (base != null && hasPlaylist()) {
            addChoiceRow(menu, LocaleFlags.arabic ? "الإبلاغ عن مشكلة" : "Report a problem", "info_outline", false, () -> new AlertDialog.Builder(this)
                    .setTitle(LocaleFlags.arabic ? "الإبلاغ عن مشكلة" : "Report a problem")
                    .setItems(LocaleFlags.arabic ? new String[] {"شاشة لا تعمل", "لا أجد ما أبحث عنه", "شيء آخر"}
                            : new String[] {"A screen doesn't work", "I can't find something", "Something else"},
                            new HelpDialogClickListener(this, base, account, new String[] {"screen_broken", "cant_find", "other"}))
                    .setNegativeButton(LocaleFlags.arabic ? "إلغاء" : "Cancel", null).show());
        }
        showAnchoredMenu(helpView, menu);
    }

    /** Otto's visit: several Backs in a short while read as being stuck, so he offers the tour. */
    private void noteBackout() {
        DeckConfig deck = DeckConfig.current;
        long now = android.os.SystemClock.elapsedRealtime();
        backouts.add(now);
        while (now - backouts.get(0) > deck.backoutWindowMs) backouts.remove(0);
        boolean on = prefs().contains("resident_enabled") ? prefs().getBoolean("resident_enabled", true) : deck.residentEnabled;
        if (!on || !deck.backoutsTrigger || residentDismissed || residentActive || backouts.size() < deck.backouts) return;
        backouts.clear();
        LinearLayout card = createMenuContainer();
        card.addView(UiStyles.createText(this, LocaleFlags.arabic ? "أوتو™: تبحث عن شيء؟ أستطيع أن أريك المكان."
                : "Otto™: looking for something? I can show you around.", 16f, UiStyles.weightMedium, UiStyles.colorLight));
        addChoiceRow(card, LocaleFlags.arabic ? "جولة تعريفية" : "Show me around", "help_outline", false, this::startCoach);
        addChoiceRow(card, LocaleFlags.arabic ? "لا، شكرًا" : "No thanks", "remove", false, () -> residentDismissed = true);
        showSheet(card, 460f, null);
        residentOverlay = overlays.get(overlays.size() - 1);
        residentActive = true;
        residentOverlay.onClose = () -> residentActive = false;
        residentHideRunnable = () -> {
            if (residentActive && overlays.get(overlays.size() - 1) == residentOverlay) popOverlay();
        };
        handler.postDelayed(residentHideRunnable, deck.autodismissMs);
    }

    private void startCoach() {
        coachSteps = java.util.Arrays.asList(LocaleFlags.arabic
                ? new String[] {"الشريط الجانبي يفتح الأقسام.", "ابحث من الحقل في الأعلى.", "اضغط OK على أي عنصر لتشغيله."}
                : new String[] {"The rail on the left opens each section.", "Search from the field at the top.", "Press OK on anything to play it."});
        coachStepIndex = 0;
        coachFinished = false;
        showCoachStep();
    }

    /** Shows the tour's current step; OK or right goes on (WorkspaceKeyListener kind 2). */
    public void showCoachStep() {
        if (coachOverlay != null && !overlays.isEmpty() && overlays.get(overlays.size() - 1) == coachOverlay) popOverlay();
        LinearLayout sheet = createMenuContainer();
        UiStyles.setPaddingDp(sheet, 24f, 20f, 24f, 20f);
        sheet.addView(UiStyles.createText(this, "Otto™  " + (coachStepIndex + 1) + "/" + coachSteps.size(), 13f, UiStyles.weightMedium, UiStyles.colorWarning));
        sheet.addView(UiStyles.createText(this, String.valueOf(coachSteps.get(coachStepIndex)), 18f, UiStyles.weightSemiBold, UiStyles.colorLight));
        TextView next = createPrimaryButton(LocaleFlags.arabic ? "التالي" : "Next", () -> { });
        next.setOnKeyListener(new WorkspaceKeyListener(this, 2));
        sheet.addView(next);
        showSheet(sheet, 520f, null);
        coachOverlay = overlays.get(overlays.size() - 1);
        next.requestFocus();
    }

    /** The resident card fades out and stays away until the next start. */
    public void hideResidentCard() {
        residentDismissed = true;
        fadeResidentCard();
    }

    public void fadeResidentCard() {
        View card = residentCard;
        if (card == null) return;
        residentCard = null;
        residentCardReleasedAt = 0;
        card.animate().alpha(0f).setDuration(300L).withEndAction(() -> card.setVisibility(View.GONE)).start();
    }

    /** Pages show their own progress; the shell keeps no busy indicator to clear. */
    public void clearBusy() {
    }

    /** A detail page's notice while it looks for a stream copy; hideSourcePopup closes it. */
    public void showSourcePopup(String text) {
        LinearLayout sheet = createMenuContainer();
        UiStyles.setPaddingDp(sheet, 24f, 18f, 24f, 18f);
        sheet.addView(UiStyles.createText(this, text, 16f, UiStyles.weightMedium, UiStyles.colorLight));
        showSheet(sheet, 420f, null);
        sourcePopup = overlays.get(overlays.size() - 1);
    }

    public void hideSourcePopup() {
        if (sourcePopup != null && !overlays.isEmpty() && overlays.get(overlays.size() - 1) == sourcePopup) popOverlay();
        sourcePopup = null;
    }

    // Sheets and menus over the pages.

    /** Shows content as a sheet of the given width (dp) in the middle of the screen. */
    public void showSheet(ViewGroup content, float width, View anchor) {
        OverlayView overlay = new OverlayView(this, content, getCurrentFocus());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UiStyles.dpToPx(this, width), -2, Gravity.CENTER);
        overlayContainer.addView(overlay, lp);
        overlayContainer.setVisibility(View.VISIBLE);
        overlays.add(overlay);
        handler.post(new TaskDispatcher(this, overlay, content, 25));
    }

    public void showAnchoredMenu(View anchor, LinearLayout menu) {
        showSheet(menu, 420f, anchor);
    }

    public void popOverlay() {
        if (overlays.isEmpty()) return;
        OverlayView overlay = overlays.remove(overlays.size() - 1);
        if (overlay.onClose != null) overlay.onClose.run();
        new TaskDispatcher(this, overlay, overlay.resumeFocus, 26).run();
    }

    public void dismissOverlays() {
        while (!overlays.isEmpty()) popOverlay();
    }

    public LinearLayout createMenuContainer() {
        LinearLayout menu = UiStyles.createVerticalLayout(this);
        menu.setBackground(UiStyles.createRoundedDrawable(this, UiStyles.colorPanelRaised, 18f));
        UiStyles.setPaddingDp(menu, 10f, 10f, 10f, 10f);
        return menu;
    }

    /** A row of a menu; choosing it closes the menu first. */
    public void addChoiceRow(LinearLayout menu, CharSequence label, String icon, boolean selected, Runnable action) {
        LinearLayout row = UiStyles.createHorizontalLayout(this);
        UiStyles.setPaddingDp(row, 14f, 12f, 18f, 12f);
        UiStyles.applyFocusStyle(row, 12f);
        if (selected) row.setBackground(UiStyles.createRoundedDrawable(this, UiStyles.colorPrimarySubtle, 12f));
        row.addView(UiStyles.createIconView(this, icon, 20f, selected ? UiStyles.colorPrimary : UiStyles.colorLight), UiStyles.createLayoutParams(this, 28f, 28f));
        TextView text = UiStyles.createText(this, label, 15f, UiStyles.weightMedium, UiStyles.colorLight);
        UiStyles.setPaddingDp(text, 12f, 0f, 0f, 0f);
        row.addView(text);
        row.setOnClickListener(new ClickDispatcher(12, this, action));
        menu.addView(row, UiStyles.createMatchWrapParams());
    }

    private TextView button(String label, Runnable action, int fill, int color) {
        TextView b = UiStyles.createText(this, label, 15f, UiStyles.weightSemiBold, color);
        b.setGravity(Gravity.CENTER);
        b.setBackground(UiStyles.createRoundedDrawable(this, fill, 999f));
        UiStyles.setPaddingDp(b, 22f, 10f, 22f, 10f);
        UiStyles.applyFocusStyle(b, 999f);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    public TextView createPrimaryButton(String label, Runnable action) {
        return button(label, action, UiStyles.colorPrimary, UiStyles.colorOnLight);
    }

    public TextView createSecondaryButton(String label, Runnable action) {
        return button(label, action, UiStyles.colorPanelRaised, UiStyles.colorLight);
    }

    public TextView createPillButton(String label, Runnable action) {
        TextView b = button(label, action, UiStyles.colorPrimarySubtle, UiStyles.colorPrimary);
        b.setTextSize(1, 12f * 0.75f * UiStyles.textScale);
        return b;
    }

    public FrameLayout createIconButton(String icon, float size, String label, View.OnClickListener listener) {
        FrameLayout frame = new FrameLayout(this);
        UiStyles.applyFocusStyle(frame, 999f);
        frame.setContentDescription(label);
        frame.setOnClickListener(listener);
        int pad = UiStyles.dpToPx(this, 8f);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(UiStyles.createIconView(this, icon, size, UiStyles.colorLight), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return frame;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    // The source (playlist).

    public boolean hasPlaylist() {
        return account != null && account.isComplete();
    }

    public String playlistTitle() {
        String title = prefs().getString("playlist_title", "");
        return !title.isEmpty() ? title : CategoryMerger.displayName(account == null ? "" : account.host);
    }

    public SharedPreferences prefs() {
        return getSharedPreferences("ztv_workspace", MODE_PRIVATE);
    }

    /** The form for a playlist's server, user and password; null adds a new one. */
    public void showPlaylistEditor(Account edited) {
        boolean ar = LocaleFlags.arabic;
        PinPadView form = new PinPadView(this, edited);
        LinearLayout sheet = createMenuContainer();
        UiStyles.setPaddingDp(sheet, 28f, 22f, 28f, 18f);
        LinearLayout top = UiStyles.createHorizontalLayout(this);
        top.addView(UiStyles.createText(this, edited == null ? (ar ? "إضافة اشتراك" : "Add playlist") : (ar ? "تعديل الاشتراك" : "Edit playlist"),
                20f, UiStyles.weightSemiBold, UiStyles.colorLight), new LinearLayout.LayoutParams(0, -2, 1f));
        top.addView(createIconButton("help_outline", 20f, "Xtream", new ActionClickListener3(0, form)));
        sheet.addView(top, UiStyles.createMatchWrapParams());
        String[] hints = ar ? new String[] {"عنوان الخادم (example.com:8080)", "اسم المستخدم", "كلمة المرور"}
                : new String[] {"Server URL (example.com:8080)", "Username", "Password"};
        String[] values = edited == null ? new String[] {"", "", ""} : new String[] {edited.host, edited.username, edited.password};
        EditText[] fields = new EditText[3];
        for (int i = 0; i < 3; i++) {
            fields[i] = form.createPinField(hints[i]);
            fields[i].setText(values[i]);
            if (i == 2) fields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fields[i].addTextChangedListener(new ConfigTextWatcher(0, form));
            LinearLayout.LayoutParams lp = UiStyles.createLayoutParams(this, -1f, 48f);
            UiStyles.applyMargins(this, lp, 0f, 12f, 0f, 0f);
            sheet.addView(form.wrapWithFocusBorder(fields[i]), lp);
        }
        form.pinBuffer = fields[0];
        form.firstPin = fields[1];
        form.keypadView = fields[2];
        form.dotsView = UiStyles.createText(this, "", 13f, UiStyles.weightRegular, UiStyles.colorLight);
        sheet.addView(form.dotsView, UiStyles.createMatchWrapParams());
        LinearLayout buttons = UiStyles.createHorizontalLayout(this);
        buttons.setGravity(Gravity.END);
        buttons.addView(createSecondaryButton(ar ? "إلغاء" : "Cancel", new ActionClick(this, 0)));
        buttons.addView(createSecondaryButton(ar ? "اختبار الاتصال" : "Test connection", () -> form.connectToServer(true)));
        form.statusView = createPrimaryButton(ar ? "اتصال" : "Connect", () -> form.connectToServer(false));
        buttons.addView(form.statusView);
        sheet.addView(buttons, UiStyles.createMatchWrapParams());
        form.updateConnectButton();
        showSheet(sheet, 520f, null);
        fields[0].requestFocus();
    }

    public void openVault() {
        showSection(PageType.VAULT);
    }

    public boolean ensureVoiceComponent() {
        return SpeechRecognizer.isRecognitionAvailable(this);
    }

    public void startVoiceSearch() {
        if (!ensureVoiceComponent()) {
            showToast(LocaleFlags.arabic ? "البحث الصوتي غير متاح" : "Voice search isn't available");
            return;
        }
        SpeechSearchController voice = new SpeechSearchController(this, new KidsModeExitTask(this));
        LinearLayout sheet = createMenuContainer();
        sheet.setGravity(Gravity.CENTER_HORIZONTAL);
        UiStyles.setPaddingDp(sheet, 28f, 28f, 28f, 28f);
        voice.micBackground = new FrameLayout(this);
        voice.micIcon = UiStyles.createIconView(this, "mic", 44f, UiStyles.colorLight);
        voice.micBackground.addView(voice.micIcon, new FrameLayout.LayoutParams(-1, -1));
        UiStyles.applyFocusStyle(voice.micBackground, 999f);
        voice.micBackground.setOnClickListener(v -> voice.startListening());
        sheet.addView(voice.micBackground, UiStyles.createLayoutParams(this, 96f, 96f));
        voice.statusText = UiStyles.createText(this, "", 18f, UiStyles.weightSemiBold, UiStyles.colorLight);
        voice.hintText = UiStyles.createText(this, "", 14f, UiStyles.weightRegular, UiStyles.colorWarning);
        sheet.addView(voice.statusText);
        sheet.addView(voice.hintText);
        showSheet(sheet, 460f, null);
        overlays.get(overlays.size() - 1).onClose = new MainThreadDispatcher(19, voice);
        voice.active = true;
        voice.startListening();
    }

    /** The recognizer's best guess is submitted as the search; the search page offers the other guesses ("Also heard"). */
    public void startVoiceQuery(ArrayList results) {
        if (results == null || results.isEmpty()) return;
        String query = String.valueOf(results.get(0));
        searchLocked = true;
        searchField.setText(query);
        searchLocked = false;
        BasePage page = currentPage();
        if (page != null) page.onSearchSubmitted(query);
        if (currentPage() instanceof SearchScreen) {
            SearchScreen search = (SearchScreen) currentPage();
            search.recentQueries.clear();
            for (Object r : results) search.recentQueries.add(String.valueOf(r));
            search.suggestionsEnabled = true;
            search.refreshResults();
        }
    }

    // Playback.

    /** The Xtream stream address of an item: live/, movie/ or series/ under the account's host. */
    public String buildStreamUrl(ContentItem item) {
        if (account == null) return "";
        String path = item.type == XtreamContentType.LIVE ? "live" : item.type == XtreamContentType.MOVIE ? "movie" : "series";
        String ext = item.type == XtreamContentType.LIVE ? "ts" : item.ext == null || item.ext.isEmpty() ? "mp4" : item.ext;
        String base = account.host.endsWith("/") ? account.host.substring(0, account.host.length() - 1) : account.host;
        return base + "/" + path + "/" + Uri.encode(account.username) + "/" + Uri.encode(account.password) + "/" + item.id + "." + ext;
    }

    public void playItem(ContentItem item, List queue) {
        startPlayback(item, buildStreamUrl(item), queue, 0);
    }

    /**
     * Opens the player on the item; the queue lets it step to the next and previous item.
     * maxHeight is the video height the caller chose for a vault copy (2160, 1080, 720), 0 for none.
     */
    public void startPlayback(ContentItem item, String url, List queue, int maxHeight) {
        BasePage page = currentPage();
        if (page != null) page.onLeave();
        if (item.type == XtreamContentType.LIVE) lastPlayedChannelId = item.id;
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("com.solmedor.player.STREAM_URL", url);
        intent.putExtra("com.solmedor.player.MEDIA_ID", item.id);
        intent.putExtra("com.solmedor.player.CHANNEL_NAME", item.title);
        intent.putExtra("com.solmedor.player.MEDIA_TYPE", item.type.name());
        intent.putExtra("com.solmedor.player.MEDIA_IMAGE", item.imageUrl);
        intent.putExtra("com.solmedor.player.MEDIA_EXT", item.ext);
        if (queue != null) {
            int[] ids = new int[queue.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = ((ContentItem) queue.get(i)).id;
            intent.putExtra("com.solmedor.player.QUEUE", ids);
            intent.putExtra("com.solmedor.player.QUEUE_INDEX", Math.max(0, queue.indexOf(item)));
        }
        intent.putExtra("com.solmedor.player.MAX_HEIGHT", maxHeight);
        intent.putExtra("com.solmedor.player.HOST", sourceStore.getOwnerHost());
        if (account != null) {
            intent.putExtra("com.solmedor.player.USER", account.username);
            intent.putExtra("com.solmedor.player.PASS", account.password);
        }
        PlayerActivity.launchItem = item;
        PlayerActivity.launchQueue = queue;
        startActivity(intent);
    }

    /** The billing stand-in: nothing is bought on this device. */
    public static final class Billing {
        public boolean isPlus() {
            return mgmt != null && mgmt.getString("plan_template", "").toLowerCase().contains("plus");
        }

        public boolean isPurchaseBlocked() {
            return true;
        }
    }

    /** Whether an app that plays a video address is installed. */
    public final class ExternalPlayer {
        public boolean isInstalled() {
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://localhost/v.mp4"), "video/*");
            return !getPackageManager().queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        }
    }
}
