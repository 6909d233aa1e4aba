/*
 * Builds the settings screen as two linked views: a navigation column of section rows from
 * createCategoryView, and a scrolling content pane from createView that rebuildContent fills for
 * whichever key currentSection holds. Clicking a nav row, a search match or a resume on the kids
 * section changes or keeps currentSection and rebuilds the pane from scratch. Every shown value is
 * read from preferences or settings objects at that moment. Rows come from a small set of helpers:
 * page header, group card, card row, toggle, choice pills and action button. Each interactive row
 * stores a redraw Runnable as a view tag so its highlight can be repainted later. createView must
 * run before rebuildContent, and createCategoryView before refreshNavHighlight, because they
 * create the containers those methods write into.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-section state is limited to currentSection and kidsUnlocked. The root containers and
 * firstFocusView are replaced or reused on every rebuild, so nothing else carries over from one
 * section's build to the next.
 */
public final class SettingsPanel extends BasePage {

    /**
     * Search table of section key and a space-separated word list mixing English and Arabic terms.
     * onSearch does a plain substring test against the second element, so a query can match inside
     * a word. Table order decides ties, e.g. "pin" appears in the kids list and inside "spinner",
     * and kids wins because it comes first. The about entry lets search reach a section that is
     * only reachable from the footer.
     */
    public static final String[][] SECTION_KEYWORDS = {
            {"general", "general appearance cover size titles covers startup start language theme arabic english لغة عربي عام"},
            {"kids", "kids children child parental parent pin lock bedtime limit time أطفال الأطفال"},
            {"playback", "playback player auto-play autoplay next episode recently viewed history size"},
            {"dashboard", "dashboard rails continue watching favorites recently added sources live"},
            {"personalization", "personalization loading style spinner puppy bunny kitten goldfish dots animation تحميل تخصيص"},
            {"otto", "otto butler help guide picks recommendations suggestions assistant"},
            {"categories", "categories category hide hidden manage library"},
            {"backup", "backup export import restore data cache clear sign out logout"},
            {"device", "device enrollment activation code updates remote managed check in"},
            {"about", "about version server interface iptvnator license"},
    };

    // One entry per navigation row. Group headers are rows whose label is null;
    // section rows carry [section, label, iconName].
    public final String[][] sections;
    /**
     * Kids daily limit choices in minutes. 0 is shown as the no-limit option and the rest as whole
     * hours, e.g. 180 becomes "3 h".
     */
    public static final int[] DAILY_LIMIT_MINUTES = {0, 60, 120, 180, 240};
    /**
     * Bedtime start choices as minutes after midnight, 19:00 to 22:00 in one-hour steps.
     * formatHour turns them into the shown labels.
     */
    public static final int[] BEDTIME_START_MINUTES = {19 * 60, 20 * 60, 21 * 60, 22 * 60};
    /**
     * Bedtime end choices in minutes after midnight, 06:00 to 08:00.
     */
    public static final int[] BEDTIME_END_MINUTES = {6 * 60, 7 * 60, 8 * 60};

    /**
     * The hosting activity, used as the Context for every view this panel creates and as the
     * source of preferences files.
     */
    public final WorkspaceActivity activity;
    /**
     * Column of nav rows filled by createCategoryView. It is null until then, which
     * requestInitialFocus checks before searching it.
     */
    public LinearLayout navList;
    /**
     * Holds exactly one child, the scroll view that rebuildContent removes and recreates on each
     * build.
     */
    public FrameLayout contentFrame;
    /**
     * Key of the section shown in the content pane, matching the first element of a sections or
     * SECTION_KEYWORDS row. Any key rebuildContent does not know renders as the General page.
     */
    public String currentSection = "general";
    /**
     * First focusable control added during the latest rebuildContent. Each add helper sets it only
     * while it is still null, so it ends up as the topmost control of the page.
     */
    public View firstFocusView;
    /** Whether the parent PIN was entered for the Kids mode settings. */
    public boolean kidsUnlocked;

    /**
     * Fixes the navigation entries once, in the language active at construction. Their labels
     * therefore do not follow a later language change until a new panel is built. The about entry
     * is not in this array; createCategoryView puts it in the footer instead.
     */
    public SettingsPanel(final WorkspaceActivity activity) {
        super(activity);
        // Both activity and context refer to the same activity object.
        this.activity = activity;
        this.context = activity;
        // The language flag is read once here and used for every label in the array below.
        boolean arabic = AppSettings2.arabic;
        sections = new String[][]{
                {"APP", null, null},
                {"general", arabic ? "عام" : "General", "tune"},
                {"kids", arabic ? "وضع الأطفال" : "Kids mode", "child_care"},
                {"playback", arabic ? "التشغيل" : "Playback", "play_circle"},
                {"dashboard", arabic ? "الرئيسية" : "Dashboard", "dashboard"},
                {"PERSONALIZATION", null, null},
                {"personalization", arabic ? "التخصيص" : "Personalization", "palette"},
                {"otto", "Otto™ — your butler", "support_agent"},
                {"LIBRARY", null, null},
                {"categories", arabic ? "الفئات" : "Categories", "movie"},
                {"DATA", null, null},
                {"backup", arabic ? "النسخ الاحتياطي والبيانات" : "Backup & data", "backup"},
                {"device", arabic ? "الجهاز والتحديثات" : "Device & updates", "devices"},
        };
    }

    /** Formats minutes after midnight as a whole hour on a 12-hour clock. */
    public static String formatHour(int minutes) {
        // Integer division drops the minutes, so 1290 (21:30) gives hour 21 and shows as 9 PM, the
        // same label as 21:00.
        int hour = minutes / 60;
        int displayHour = hour % 12;
        // Midnight and noon give 0 on the 12-hour clock and are shown as 12, e.g. 0 gives 12 AM
        // and 720 gives 12 PM.
        if (displayHour == 0) {
            displayHour = 12;
        }
        // Both language forms are built and the one for the active language is returned. Hours 12
        // through 23 count as PM.
        String english = displayHour + (hour < 12 ? " AM" : " PM");
        String arabicText = displayHour + (hour < 12 ? " ص" : " م");
        return AppSettings2.arabic ? arabicText : english;
    }

    /**
     * Linear search using equals, so every element must be non-null. A value that is not present
     * yields 0, which is the same result as a match at the first position.
     */
    public static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /** Runs the render action stored on each child of the layout. */
    public static void runRenderers(LinearLayout layout) {
        // Each child whose tag under this key is a Runnable has it run. Children without one, such
        // as group header labels in the nav list, are skipped.
        for (int i = 0; i < layout.getChildCount(); i++) {
            Object tag = layout.getChildAt(i).getTag(2131623937);
            if (tag instanceof Runnable) {
                ((Runnable) tag).run();
            }
        }
    }

    @Override
    public final String getTitle() {
        // The title is empty; the nav column draws its own heading instead.
        return "";
    }

    @Override
    public final PageType getPageType() {
        // Identifies this page to the workspace as the settings page.
        return PageType.SETTINGS;
    }

    @Override
    public final View createCategoryView() {
        // Left column, top to bottom: heading, the nav list that takes the free height, then a
        // footer with a divider and the about row.
        LinearLayout navigation = UiStyles.createVerticalLayout(activity);
        TextView title = UiStyles.createText(activity, AppSettings2.arabic ? "الإعدادات" : "Settings", 20,
                UiStyles.weightSemiBold, UiStyles.colorError);
        UiStyles.setPaddingDp(title, 6, 2, 6, 14);
        navigation.addView(title);
        navList = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(navList, 8, 0, 8, 0);
        for (String[] entry : sections) {
            // A null label marks a group header. Its first element is the group name, drawn as
            // small letter-spaced text rather than as a clickable row.
            if (entry[1] == null) {
                String groupLabel = entry[0];
                // Only the group name is translated here. In English, APP, DATA and LIBRARY stay
                // in capitals, while PERSONALIZATION is replaced with title case in both
                // languages.
                switch (groupLabel) {
                    case "APP":
                        if (AppSettings2.arabic) {
                            groupLabel = "التطبيق";
                        }
                        break;
                    case "DATA":
                        if (AppSettings2.arabic) {
                            groupLabel = "البيانات";
                        }
                        break;
                    case "LIBRARY":
                        if (AppSettings2.arabic) {
                            groupLabel = "المكتبة";
                        }
                        break;
                    case "PERSONALIZATION":
                        groupLabel = AppSettings2.arabic ? "التخصيص" : "Personalization";
                        break;
                    default:
                        break;
                }
                TextView group = UiStyles.createText(activity, groupLabel, 11, UiStyles.weightSemiBold,
                        UiStyles.colorChipText);
                group.setLetterSpacing(0.06f);
                // The first header gets no top padding so it sits right under the heading. Later
                // headers get 14 above to set the groups apart.
                UiStyles.setPaddingDp(group, 10, navList.getChildCount() == 0 ? 0 : 14, 10, 6);
                navList.addView(group);
                continue;
            }
            // Each section row is 34 dp high with a 2 dp gap below it.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UiStyles.dpToPx(activity, 34));
            UiStyles.applyMargins(activity, itemParams, 0, 0, 0, 2);
            // Section rows carry no badge; only the footer row passes one.
            navList.addView(createNavItem(entry[0], entry[1], entry[2], null), itemParams);
        }
        // Zero height with weight 1 lets the nav list take whatever height is left between the
        // heading and the footer.
        navigation.addView(navList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout footer = UiStyles.createVerticalLayout(activity);
        // The divider is kept at least one pixel high even where 1 dp rounds down to zero.
        footer.addView(UiStyles.createColoredView(activity, UiStyles.colorOverlayLight), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, UiStyles.dpToPx(activity, 1))));
        LinearLayout about = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(about, 8, 8, 8, 4);
        // The about row uses the same helper and tag scheme as the other rows but lives in the
        // footer, outside navList. That is why refreshNavHighlight looks it up separately. Its
        // badge is a fixed text.
        about.addView(createNavItem("about", AppSettings2.arabic ? "حول التطبيق" : "About", "info", "0.4.19-touch"),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiStyles.dpToPx(activity, 34)));
        footer.addView(about);
        navigation.addView(footer);
        return navigation;
    }

    @Override
    public final View createView() {
        // Creates the content container and fills it immediately, so rebuildContent never runs
        // against a null frame after this call.
        contentFrame = new FrameLayout(activity);
        rebuildContent();
        return contentFrame;
    }

    @Override
    public final void onSearch(String query) {
        // Null is treated as empty, and the query is trimmed and lower-cased with the root locale.
        // Fewer than two characters does nothing, so a single typed letter never jumps to another
        // section.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (needle.length() < 2) {
            return;
        }
        // Sections are tried in table order, and the first match that is not already shown wins. A
        // match on the current section is passed over and later rows are still tried. With no
        // match, the view stays as it is.
        for (String[] section : SECTION_KEYWORDS) {
            if (section[1].contains(needle) && !section[0].equals(currentSection)) {
                currentSection = section[0];
                // The nav highlight is redrawn before the pane is rebuilt, so both reflect the new
                // key.
                refreshNavHighlight();
                rebuildContent();
                return;
            }
        }
    }

    @Override
    public final String getSearchHint() {
        return AppSettings2.arabic ? "ابحث في الإعدادات..." : "Search settings...";
    }

    @Override
    public final void onResume() {
        // Only the kids section is rebuilt on return, so its PIN-dependent rows and settings are
        // read afresh. The null check covers a resume that arrives before createView.
        if ("kids".equals(currentSection) && contentFrame != null) {
            rebuildContent();
        }
    }

    @Override
    public final void requestInitialFocus() {
        // Nav rows are found by their "nav-" plus key tag, and the lookup covers only navList. A
        // row that is missing leaves focus unchanged.
        View item = navList == null ? null : navList.findViewWithTag("nav-" + currentSection);
        if (item != null) {
            item.requestFocus();
        }
    }

    /**
     * Discards the previous pane and builds a fresh one for currentSection, reading every value at
     * this moment. Nothing from the prior build is reused, so calling this again is how any row
     * picks up a changed setting.
     */
    public final void rebuildContent() {
        contentFrame.removeAllViews();
        // Cleared so that the add helpers below pick the first control of the new content, not a
        // view from the discarded pane.
        firstFocusView = null;
        ScrollView scroll = new ScrollView(activity);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout content = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(content, 30, 28, 30, 40);
        // Content wraps its own height inside the scroll view, so long sections scroll rather than
        // being cut off.
        scroll.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        switch (currentSection) {
            case "general":
            // An unrecognized section key falls through to the General page.
            default: {
                addPageHeader(content, AppSettings2.arabic ? "عام" : "General",
                        AppSettings2.arabic ? "اللغة والمظهر وطريقة بدء التطبيق." : "Language, appearance and how the app starts.");
                LinearLayout languageGroup = addGroupHeader(content, AppSettings2.arabic ? "اللغة" : "Language");
                addChoiceRow(languageGroup, AppSettings2.arabic ? "لغة التطبيق" : "App language",
                        AppSettings2.arabic
                                ? "العربية تحوّل الواجهة كلها إلى العربية من اليمين إلى اليسار."
                                : "Arabic switches the whole interface to Arabic, right to left.",
                        new String[]{"English", "العربية"}, new String[]{"translate", "translate"},
                        "ar".equals(workspace.settings.getLanguage()) ? "العربية" : "English",
                        new SettingsCallback(this, 2));
                LinearLayout appearanceGroup = addGroupHeader(content, AppSettings2.arabic ? "المظهر" : "Appearance");
                // Stored sizes are lower-case. Capitalizing the first letter makes them equal the
                // option labels, e.g. "medium" becomes "Medium". An empty stored string is passed
                // through unchanged and so highlights no option.
                String coverSize = workspace.settings.prefs.getString("cover_size", "medium");
                addChoiceRow(appearanceGroup, AppSettings2.arabic ? "حجم الأغلفة" : "Cover size",
                        AppSettings2.arabic
                                ? "اضبط حجم بطاقات الأغلفة في الشبكات والصفوف. الأحجام الكبيرة أوضح على التلفاز، والصغيرة تعرض محتوى أكثر في الصف."
                                : "Adjust the size of poster cards across grids and rails. Larger sizes are easier to see on TVs; smaller sizes show more content per row.",
                        new String[]{"Small", "Medium", "Large"}, new String[]{
                                "view_module", "view_comfy", "view_quilt"
                        }, !coverSize.isEmpty() ? Character.toUpperCase(coverSize.charAt(0)) + coverSize.substring(1) : coverSize,
                        new SettingsCallback(this, 3));
                addRailToggleSwitch(appearanceGroup, AppSettings2.arabic ? "إظهار العناوين تحت الأغلفة" : "Show titles under covers",
                        AppSettings2.arabic
                                ? "أوقفه لعرض الأغلفة وحدها في شبكات الأفلام والمسلسلات، ويظهر العنوان على الغلاف عند تحديده. القنوات ونتائج البحث وصفوف الرئيسية تبقى بعناوينها."
                                : "Turn off for a posters-only wall in movie and series grids: the title appears on the cover when you focus it. Live channels, search results and dashboard rails keep their labels.",
                        workspace.settings.prefs.getBoolean("show_cover_titles", true), new SettingsCallback(this, 5));
                addChoiceRow(appearanceGroup, AppSettings2.arabic ? "حواف الشاشة" : "Screen edges",
                        AppSettings2.arabic
                                ? "إن كان تلفازك يقص الأيقونات عند الحواف، كبّر الهامش."
                                : "If your TV cuts off icons at the edges, make the margin bigger.",
                        new String[]{"None", "Small", "Medium", "Large"}, new String[]{
                                "fullscreen", "crop_free", "crop_free", "crop_free"
                        }, workspace.settings.edgeLabel(), new SettingsCallback(this, 6));
                addChoiceRow(appearanceGroup, AppSettings2.arabic ? "تنسيق الساعة" : "Clock format",
                        AppSettings2.arabic
                                ? "الساعة في الزاوية العلوية اليمنى من كل شاشة تصفح. لا تظهر أبدًا أثناء التشغيل."
                                : "The clock in the top-right corner of every browsing screen. It never shows while something is playing.",
                        new String[]{"12-hour", "24-hour"}, new String[]{"schedule", "schedule"},
                        workspace.settings.prefs.getBoolean("clock_24h", false)
                                ? "24-hour" : "12-hour", new SettingsCallback(this, 8));
                LinearLayout startupGroup = addGroupHeader(content, AppSettings2.arabic ? "البدء" : "Startup");
                addChoiceRow(startupGroup, AppSettings2.arabic ? "شاشة البدء" : "Startup view",
                        AppSettings2.arabic
                                ? "اختر هل يفتح Orbit على الرئيسية أم على آخر قسم كنت فيه."
                                : "Choose whether Northwind Player opens the dashboard or restores your last section-level view.",
                        new String[]{"Dashboard", "Last view"}, new String[]{"dashboard", "restore"},
                        workspace.settings.prefs.getBoolean("startup_home", true) ? "Dashboard" : "Last view",
                        new SettingsCallback(this, 9));
                // The voice search group is added only when ensureVoiceComponent returns true.
                if (workspace.ensureVoiceComponent()) {
                    LinearLayout voiceGroup = addGroupHeader(content, AppSettings2.arabic ? "البحث الصوتي" : "Voice search");
                    String[] voiceValues = new String[]{"ar-SA+en-US", "ar-SA", "en-US", "device"};
                    String[] voiceNames = new String[]{"Auto", "Arabic", "English", "TV language"};
                    // Auto is preselected unless a stored value matches another option below.
                    String selectedVoice = voiceNames[0];
                    // The stored value is re-read and normalized on every pass. Anything other
                    // than the three single values, including a missing key, counts as the
                    // combined default. The matching index picks the label, e.g. stored "en-US"
                    // selects "English".
                    for (int index = 0; index < 4; index++) {
                        String stored = workspace.settings.prefs.getString("voice_language", "ar-SA+en-US");
                        if (!"device".equals(stored) && !"ar-SA".equals(stored) && !"en-US".equals(stored)) {
                            stored = "ar-SA+en-US";
                        }
                        if (voiceValues[index].equals(stored)) {
                            selectedVoice = voiceNames[index];
                        }
                    }
                    addChoiceRow(voiceGroup, AppSettings2.arabic ? "لغة البحث الصوتي" : "Voice language",
                            AppSettings2.arabic
                                    ? "«تلقائي» يسمعك مرة واحدة ويبحث بما قلته بالعربية والإنجليزية معًا. اختر لغة واحدة ليكون أسرع قليلًا."
                                    : "Auto hears you once and searches what you said in both Arabic and English. "
                                    + "Pick one language to make it a little faster.",
                            voiceNames, new String[]{"translate", "translate", "translate", "tv"},
                            selectedVoice, new MappedChoiceCallback(this, voiceNames, voiceValues, 6));
                }
                break;
            }
            case "personalization": {
                addPageHeader(content, AppSettings2.arabic ? "التخصيص" : "Personalization",
                        AppSettings2.arabic
                                ? "اجعل التطبيق على ذوقك. هذه الخيارات محفوظة على هذا الجهاز."
                                : "Make the app feel like yours. These choices live on this device.");
                LinearLayout theme = addGroupHeader(content, AppSettings2.arabic ? "السمة" : "Theme");
                // Adds one clickable row per available theme: a preview swatch, the name with an
                // optional group badge, and a selected marker.
                for (Theme t : ThemeRepository.getAvailableThemes(activity)) {
                    LinearLayout row = UiStyles.createHorizontalLayout(activity);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    UiStyles.setPaddingDp(row, 10, 8, 10, 8);
                    UiStyles.applyFocusStyle(row, 8);
                    row.setBackground(UiStyles.createPanelBackground(activity, false));
                    FrameLayout swatch = new FrameLayout(activity);
                    swatch.setBackground(UiStyles.createRoundedDrawable(activity, t.bgTop, 8));
                    swatch.setClipToOutline(true);
                    // A theme with thumbnail art shows that image, center-cropped to the swatch.
                    // Otherwise it shows five stripes drawn in the theme's own background, panel,
                    // accent and text colors.
                    String swatchBg = t.thumbArt == null ? "" : t.thumbArt.getAssetName();
                    if (!swatchBg.isEmpty()) {
                        ImageView bgImg = new ImageView(activity);
                        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        swatch.addView(bgImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageLoader2.loadImage(bgImg, swatchBg);
                    } else {
                        LinearLayout band = UiStyles.createHorizontalLayout(activity);
                        band.setGravity(Gravity.CENTER);
                        int[] swatches = new int[]{t.bgTop, t.panel, t.accent, t.accent2, t.text};
                        for (int color : swatches) {
                            View stripe = new View(activity);
                            stripe.setBackground(UiStyles.createRoundedDrawable(activity, color, 4));
                            LinearLayout.LayoutParams stripeParams = UiStyles.createLayoutParams(activity, 12, 30);
                            UiStyles.applyMargins(activity, stripeParams, 0, 0, 2, 0);
                            band.addView(stripe, stripeParams);
                        }
                        swatch.addView(band, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    row.addView(swatch, UiStyles.createLayoutParams(activity, 96, 54));
                    LinearLayout meta = UiStyles.createVerticalLayout(activity);
                    meta.addView(UiStyles.createSingleLineText(activity, t.name, 14.5f, UiStyles.weightMedium, UiStyles.colorLight));
                    // Only the seasonal and household groups get a badge; any other group shows
                    // none.
                    String bdg = "seasonal".equals(t.group) ? (LocaleFlags.arabic ? "موسمية" : "Seasonal")
                            : "household".equals(t.group) ? "Household" : "";
                    if (!bdg.isEmpty()) {
                        meta.addView(UiStyles.createText(activity, bdg, 11.5f, UiStyles.weightRegular, UiStyles.colorChipText));
                    }
                    LinearLayout.LayoutParams metaParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, metaParams, 14, 0, 0, 0);
                    row.addView(meta, metaParams);
                    // A row is marked only when the stored theme id and the id that getActiveTheme
                    // returns both equal this theme's id. Both sources must name the same theme.
                    boolean selected = ThemeRepository.getPersonalizationPrefs(activity)
                            .getString("active_theme_id", "infinite-blue").equals(t.id)
                            && ThemeRepository.getActiveTheme(activity).id.equals(t.id);
                    TextView tag = UiStyles.createText(activity, selected ? (AppSettings2.arabic ? "مُختار" : "Selected") : "",
                            13, UiStyles.weightSemiBold, UiStyles.colorPrimary);
                    LinearLayout.LayoutParams tagParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, tagParams, 14, 0, 0, 0);
                    row.addView(tag, tagParams);
                    // The click handler is given the theme object itself, not its index.
                    row.setOnFocusChangeListener(new RowFocusListener(this, row, 0));
                    row.setOnClickListener(new ClickDispatcher(9, this, t));
                    LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, rowParams, 0, 0, 0, 2);
                    theme.addView(row, rowParams);
                    // The first theme row becomes the first focus target of this page.
                    if (firstFocusView == null) firstFocusView = row;
                }
                // This toggle and the next one read a different preferences file than the
                // workspace settings. Their defaults are off for large text and on for corner
                // decorations.
                addRailToggleSwitch(theme, AppSettings2.arabic ? "نص أكبر" : "Large text",
                        AppSettings2.arabic
                                ? "يجعل العناوين والنصوص أكبر في كل مكان."
                                : "Makes labels and titles a step bigger everywhere.",
                        activity.getSharedPreferences("ztv_personalization", Context.MODE_PRIVATE)
                                .getBoolean("text_large", false),
                        new SettingsCallback(this, 16));
                addRailToggleSwitch(theme, AppSettings2.arabic ? "زخارف الزوايا" : "Corner decorations",
                        AppSettings2.arabic
                                ? "لمسات موسمية في زوايا الشاشة (مثل شبكات الهالوين). أوقفها لشاشة بسيطة."
                                : "Themed touches along the screen edges (for example, the Halloween manor). Turn off for a plain screen.",
                        activity.getSharedPreferences("ztv_personalization", Context.MODE_PRIVATE)
                                .getBoolean("ornaments_enabled", true),
                        new SettingsCallback(this, 17));

                LinearLayout loadingGroup = addGroupHeader(content, AppSettings2.arabic ? "أسلوب التحميل" : "Loading style");
                TextView loadingHint = UiStyles.createText(activity, AppSettings2.arabic
                                ? "الرسوم الصغيرة التي تظهر أثناء بدء العرض. اختر بعينيك — كل خيار متحرك أدناه."
                                : "The little animation that plays while a show is starting. "
                                + "Pick with your eyes — every option is live below.",
                        12.5f, UiStyles.weightRegular, UiStyles.colorChipText);
                LinearLayout.LayoutParams hintParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, hintParams, 2, 2, 2, 8);
                loadingGroup.addView(loadingHint, hintParams);
                // Built-in styles (indices 0-6) are always available.
                ArrayList<LoadingStyleOption> ls = new ArrayList<>();
                // Fixed English labels for style numbers 0 to 6 in order, e.g. index 3 is labeled
                // Goldfish.
                String[] classicNamesEn = {"Puppy", "Bunny", "Kitten", "Goldfish", "Ball", "Dots", "Spinner"};
                for (int i = 0; i < 7; i++) {
                    LoadingStyleOption classic = new LoadingStyleOption();
                    classicNamesEn[i].toLowerCase();
                    classic.label = classicNamesEn[i];
                    classic.style = i;
                    ls.add(classic);
                }
                // Style 8 is always offered. It comes after the built-in seven and before the
                // optional style 7.
                LoadingStyleOption ottoOpt = new LoadingStyleOption();
                ottoOpt.label = "Otto the butler";
                ottoOpt.style = 8;
                ls.add(ottoOpt);
                // Pumpkin is offered only while a theme uses it as its loading style.
                boolean pumpkinAvailable = false;
                // Every available theme is scanned; a single theme whose spinner is 7 is enough to
                // offer it.
                for (Theme t : ThemeRepository.getAvailableThemes(activity)) {
                    if (t.spinner == 7) pumpkinAvailable = true;
                }
                if (pumpkinAvailable) {
                    LoadingStyleOption pumpkinOpt = new LoadingStyleOption();
                    pumpkinOpt.label = "Pumpkin";
                    pumpkinOpt.style = 7;
                    ls.add(pumpkinOpt);
                }
                // Then append the spinner styles listed in the management config.
                JSONObject fbSpinners = ThemeRepository.getManagementConfig(activity);
                // A missing config or a config without a spinners array adds no extra options.
                JSONArray spinnerArr = fbSpinners == null ? null : fbSpinners.optJSONArray("spinners");
                if (spinnerArr != null) {
                    for (int i = 0; i < spinnerArr.length(); i++) {
                        JSONObject s = spinnerArr.optJSONObject(i);
                        // Entries that are not JSON objects are skipped.
                        if (s == null) continue;
                        // The config names a style by string, and spinnerIdFor maps it to the slot
                        // number used for both the preview and the selection.
                        int slot = ThemeRepository.spinnerIdFor(s.optString("style", ""));
                        if (slot < 0) continue; // style not available on this engine
                        LoadingStyleOption dyn = new LoadingStyleOption();
                        s.optString("id", "spinner-" + slot);
                        // An entry without a name is labeled Spinner.
                        dyn.label = s.optString("name", "Spinner");
                        dyn.style = slot;
                        ls.add(dyn);
                    }
                }
                // Rows are added in list order: built-ins 0 to 6, then style 8, then style 7 when
                // present, then config entries.
                for (LoadingStyleOption option : ls) {
                    addSpinnerOption(loadingGroup, option.style, option.label);
                }
                break;
            }
            case "otto": {
                addPageHeader(content, "Otto™ — your butler",
                        "Otto™ is your household's butler: he fetches the best copy "
                                + "when you press Watch, sets picks aside in Recordings, "
                                + "and shows you how things work when you ask for help.");
                LinearLayout ottoGroup = addGroupHeader(content, "Otto™");
                // A stored value wins when the key exists. Otherwise the default comes from
                // DeckConfig.current, so the toggle follows that default until the user first
                // changes it. The visits toggle below works the same way.
                boolean picksOn = workspace.prefs().contains("picks_enabled")
                        ? workspace.prefs().getBoolean("picks_enabled", true)
                        : DeckConfig.current.picksEnabled;
                addRailToggleSwitch(ottoGroup, "Otto's picks in Recordings",
                        "A row in Recordings where Otto™ sets aside picks from "
                                + "your own favorites and what you've been watching — "
                                + "each one says why.", picksOn,
                        new SettingsCallback(this, 4));
                boolean residentOn = workspace.prefs().contains("resident_enabled")
                        ? workspace.prefs().getBoolean("resident_enabled", true)
                        : DeckConfig.current.residentEnabled;
                addRailToggleSwitch(ottoGroup, "Otto's visits",
                        "If you seem stuck on a screen, Otto™ quietly stops by and "
                                + "offers to show you. Wave him off and he remembers — "
                                + "he never interrupts a show.", residentOn,
                        new SettingsCallback(this, 14));
                addRailToggleSwitch(ottoGroup, "Otto's help guide",
                        "The Help button at the top of the screen. Otto™ walks you "
                                + "through the real screens, one step at a time.",
                        workspace.isHelpEnabled(), new SettingsCallback(this, 18));
                addActionRow(ottoGroup, "Ask Otto™ for help now",
                        "Opens the help guide.", "Open",
                        new SettingsAction(this, 7));
                LinearLayout diagGroup = addGroupHeader(content, "Diagnostics");
                addActionRow(diagGroup, "Send a test crash report",
                        "Writes a harmless test report and sends it exactly like a "
                                + "real one — proof the reporting road works. The app "
                                + "does not close.", "Send test", new SettingsAction(this, 12));
                break;
            }
            case "playback": {
                addPageHeader(content, AppSettings2.arabic ? "التشغيل" : "Playback",
                        AppSettings2.arabic
                                ? "كيف يبدأ البث ويستمر، وما يتذكره المشغّل."
                                : "How streams start, continue and what the player remembers.");
                LinearLayout playerGroup = addGroupHeader(content, AppSettings2.arabic ? "المشغّل" : "Player");
                addRailToggleSwitch(playerGroup, AppSettings2.arabic ? "تشغيل الحلقة التالية تلقائيًا" : "Auto-play next episode",
                        AppSettings2.arabic
                                ? "عند انتهاء الحلقة تبدأ الحلقة التالية من الموسم تلقائيًا."
                                : "When an episode ends, the next one in the season starts automatically.",
                        workspace.settings.prefs.getBoolean("auto_play_next", true), new SettingsCallback(this, 0));
                addRailToggleSwitch(playerGroup, AppSettings2.arabic ? "مطابقة معدل الإطارات" : "Match frame rate",
                        AppSettings2.arabic
                                ? "يضبط معدل تحديث الشاشة على معدل الفيديو (مثل 50 هرتز للرياضة) لحركة أنعم. " +
                                "قد تُظلم بعض الشاشات لحظةً عند التبديل."
                                : "Switch the TV refresh rate to the video's (e.g. 50 Hz for sports) for smoother motion. " +
                                "Some TVs blank briefly when it switches.",
                        workspace.settings.prefs.getBoolean("match_frame_rate", false), new SettingsCallback(this, 1));
                addRailToggleSwitch(playerGroup, AppSettings2.arabic ? "البقاء قريبًا من البث المباشر" : "Stay close to live",
                        AppSettings2.arabic
                                ? "بعد توقف القناة المباشرة يُسر\u064e\u0651ع التشغيل قليلًا حتى يلحق بالبث المباشر."
                                : "After a live channel stalls, play slightly faster until it catches back up to live.",
                        workspace.settings.prefs.getBoolean("stay_near_live", true), new SettingsCallback(this, 7));
                addRailToggleSwitch(playerGroup, AppSettings2.arabic ? "التشغيل النفقي" : "Tunneled playback",
                        AppSettings2.arabic
                                ? "يترك للجهاز مزامنة الصوت والصورة. أوقفه إن ظهرت شاشة سوداء أو انقطع الصوت."
                                : "Let the TV hardware keep audio and video in sync. Turn off if you get a black screen or no sound.",
                        workspace.settings.prefs.getBoolean("tunneled_playback", false), new SettingsCallback(this, 10));
                addChoiceRow(playerGroup, AppSettings2.arabic ? "ذاكرة البث المباشر" : "Live buffer",
                        AppSettings2.arabic
                                ? "«كبيرة» تتأخر قليلًا في البدء، لكنها تتوقف أقل مع الاتصال الضعيف."
                                : "Large waits a little longer to start but stalls less on weak connections.",
                        new String[]{"Normal", "Large"}, new String[]{"speed", "storage"},
                        workspace.settings.getLiveBuffer(), new SettingsCallback(this, 11));
                addChoiceRow(playerGroup, AppSettings2.arabic ? "مفكك الصوت" : "Audio decoder",
                        AppSettings2.arabic
                                ? "FFmpeg يفك الصوت برمجيًا. جرّبه إن كانت القناة بلا صوت أو فيها تقطيع."
                                : "FFmpeg decodes audio in software. Try it if a channel has no sound or crackles.",
                        new String[]{"Device", "FFmpeg"}, new String[]{"memory", "graphic_eq"},
                        workspace.settings.getAudioDecoder(), new SettingsCallback(this, 12));
                // The options come from a shared table, and every option shows the same sync icon.
                String[] delayChoices = AtomicUtil.DELAY_OPTIONS;
                String[] delayIcons = new String[7];
                Arrays.fill(delayIcons, "sync");
                // The stored delay defaults to 0. Positive values are formatted through
                // PrefsUtil.signed with a plus sign, and zero and negatives through
                // String.valueOf. addChoiceRow then compares that text with each option label.
                int currentDelay = workspace.settings.prefs.getInt("audio_delay_ms", 0);
                addChoiceRow(playerGroup, AppSettings2.arabic ? "تأخير الصوت (ملّي ثانية)" : "Audio delay (ms)",
                        AppSettings2.arabic
                                ? "أزِح الصوت إن لم يتزامن مع الصورة. القيمة الموجبة تؤخر الصوت."
                                : "Shift the sound if it is out of sync with the picture. Positive plays audio later.",
                        delayChoices, delayIcons,
                        currentDelay > 0 ? PrefsUtil.signed("+", currentDelay) : String.valueOf(currentDelay),
                        new SettingsCallback(this, 13));
                // The stored count defaults to 15 and is compared as text with the three labels.
                addChoiceRow(playerGroup, AppSettings2.arabic ? "عدد «شوهد مؤخرًا»" : "Recently viewed size",
                        AppSettings2.arabic
                                ? "عدد القنوات والعناوين التي يحتفظ بها «شوهد مؤخرًا» لكل نوع."
                                : "How many channels and titles Recently viewed keeps per type.",
                        new String[]{"10", "15", "30"}, new String[]{"history", "history", "history"},
                        String.valueOf(workspace.settings.prefs.getInt("recent_items_count", 15)),
                        new SettingsCallback(this, 15));
                break;
            }
            case "dashboard": {
                addPageHeader(content, AppSettings2.arabic ? "الرئيسية" : "Dashboard",
                        AppSettings2.arabic
                                ? "اختر الصفوف التي تظهر في الرئيسية. الصفوف الفارغة تختفي تلقائيًا."
                                : "Choose which rails the dashboard shows. Empty rails hide themselves.");
                LinearLayout railGroup = addGroupHeader(content, AppSettings2.arabic ? "الصفوف" : "Rails");
                // Each rail toggle reads its own preference key, defaulting to shown.
                addRailToggle(railGroup, "rail_continue", AppSettings2.arabic ? "تابع المشاهدة" : "Continue Watching",
                        AppSettings2.arabic ? "الأفلام والحلقات التي لم تكتمل." : "Unfinished movies and episodes.");
                addRailToggle(railGroup, "rail_live_favorites", AppSettings2.arabic ? "الآن على قنواتك المفضلة" : "Live now on your favorites",
                        AppSettings2.arabic ? "قنواتك المفضلة." : "Your favorite channels.");
                addRailToggle(railGroup, "rail_recent_live", AppSettings2.arabic ? "قنوات شوهدت مؤخرًا" : "Recently watched live TV",
                        AppSettings2.arabic ? "القنوات التي فتحتها مؤخرًا." : "Channels you opened lately.");
                addRailToggle(railGroup, "rail_favorite_vod", AppSettings2.arabic ? "الأفلام والمسلسلات المفضلة" : "Favorite movies & series",
                        AppSettings2.arabic ? "العناوين التي أضفتها إلى المفضلة." : "Titles you marked as favorites.");
                addRailToggle(railGroup, "rail_sources", AppSettings2.arabic ? "المصادر المستخدمة مؤخرًا" : "Recently Used Sources",
                        AppSettings2.arabic ? "اشتراك Xtream الخاص بك." : "Your Xtream playlist.");
                addRailToggle(railGroup, "rail_recently_added", AppSettings2.arabic ? "أُضيف حديثًا" : "Recently Added on Xtream",
                        AppSettings2.arabic ? "أحدث الأفلام والمسلسلات." : "The newest movies and series.");
                break;
            }
            case "categories": {
                addPageHeader(content, AppSettings2.arabic ? "الفئات" : "Categories",
                        AppSettings2.arabic
                                ? "أخفِ الفئات التي لا تشاهدها. الفئات المخفية تختفي من القائمة ومن البحث."
                                : "Hide categories you never watch. Hidden categories disappear from the panel and search.");
                LinearLayout categoriesGroup = addGroupHeader(content, AppSettings2.arabic ? "إدارة الفئات" : "Manage categories");
                // Each summary is computed now from the hidden set for that content type, so it
                // changes only on the next rebuild.
                addActionRow(categoriesGroup, AppSettings2.arabic ? "فئات القنوات" : "Live TV categories",
                        describeHiddenCategories(XtreamContentType.LIVE),
                        AppSettings2.arabic ? "إدارة" : "Manage", new SettingsAction(this, 14));
                addActionRow(categoriesGroup, AppSettings2.arabic ? "فئات الأفلام" : "Movie categories",
                        describeHiddenCategories(XtreamContentType.MOVIE),
                        AppSettings2.arabic ? "إدارة" : "Manage", new SettingsAction(this, 15));
                addActionRow(categoriesGroup, AppSettings2.arabic ? "فئات المسلسلات" : "Series categories",
                        describeHiddenCategories(XtreamContentType.SERIES),
                        AppSettings2.arabic ? "إدارة" : "Manage", new SettingsAction(this, 16));
                LinearLayout adultGroup = addGroupHeader(content, "Adult category");
                // The adult category is visible unless the preference says otherwise.
                boolean adultVisible = workspace.settings.prefs.getBoolean("adult_category_visible", true);
                addRailToggleSwitch(adultGroup, "Show Adult category",
                        "The locked Adult row at the bottom of Live TV and Movies. "
                                + "Turn off to hide it completely.", adultVisible,
                        new SettingsCallback(this, 22));
                break;
            }
            case "kids": {
                buildKidsSection(content);
                break;
            }
            case "backup": {
                addPageHeader(content, AppSettings2.arabic ? "النسخ الاحتياطي والبيانات" : "Backup & data",
                        AppSettings2.arabic
                                ? "صدّر أو استعد المفضلة والسجل وتقدم المشاهدة والإعدادات. بيانات الدخول لا تُضم\u064e\u0651ن أبدًا."
                                : "Export or restore favorites, history, watch progress and settings. Credentials are never included.");
                LinearLayout backupGroup = addGroupHeader(content, AppSettings2.arabic ? "النسخ الاحتياطي" : "Backup");
                addActionRow(backupGroup, AppSettings2.arabic ? "تصدير نسخة احتياطية" : "Export backup",
                        AppSettings2.arabic ? "احفظ ملف JSON ببيانات مكتبتك." : "Save a JSON file with your library data.",
                        AppSettings2.arabic ? "تصدير" : "Export",
                        new SettingsAction(this, 0));
                addActionRow(backupGroup, AppSettings2.arabic ? "استيراد نسخة احتياطية" : "Import backup",
                        AppSettings2.arabic ? "استبدل البيانات الحالية بنسخة محفوظة." : "Replace current data with a saved backup.",
                        AppSettings2.arabic ? "استيراد" : "Import",
                        new SettingsAction(this, 1));
                LinearLayout dataGroup = addGroupHeader(content, AppSettings2.arabic ? "البيانات" : "Data");
                addActionRow(dataGroup, AppSettings2.arabic ? "مسح ذاكرة القوائم" : "Clear catalog cache",
                        AppSettings2.arabic
                                ? "إعادة تنزيل قوائم القنوات والأفلام والمسلسلات عند الفتح التالي."
                                : "Re-download channel, movie and series lists on next open.",
                        AppSettings2.arabic ? "مسح" : "Clear", new SettingsAction(this, 2));
                addActionRow(dataGroup, AppSettings2.arabic ? "تسجيل الخروج" : "Sign out",
                        AppSettings2.arabic ? "إزالة حساب Xtream من هذا الجهاز." : "Remove the Xtream account from this device.",
                        AppSettings2.arabic ? "تسجيل الخروج" : "Sign out",
                        new SettingsAction(this, 3));
                break;
            }
            case "device": {
                addPageHeader(content, AppSettings2.arabic ? "الجهاز والتحديثات" : "Device & updates",
                        AppSettings2.arabic
                                ? "هذا الجهاز مُدار من Northwind Media."
                                : "This device is managed by Northwind Media. "
                                + "Enrollment delivers your playlist automatically and lets "
                                + "us keep the app updated and fix problems remotely.");
                // Enrollment details come from a separate store that AccessPolicy opens, not from
                // the workspace settings.
                SharedPreferences sec = AccessPolicy
                        .open(activity.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs;
                LinearLayout deviceGroup = addGroupHeader(content, AppSettings2.arabic ? "هذا الجهاز" : "This device");
                // A device counts as enrolled only when both the device id and the token are
                // stored and non-empty. Otherwise only the enroll row appears.
                boolean enrolled = !sec.getString("device_id", "").isEmpty()
                        && !sec.getString("token", "").isEmpty();
                if (enrolled) {
                    // The summary joins the account and device id with middle dots. A missing
                    // account shows as empty text between them.
                    addActionRow(deviceGroup, AppSettings2.arabic ? "التسجيل" : "Enrollment",
                            (AppSettings2.arabic ? "مسجّل" : "Enrolled") + " · " + sec.getString("account", "")
                                    + " · " + sec.getString("device_id", ""),
                            AppSettings2.arabic ? "تحقق" : "Check in", new SettingsAction(this, 4));
                    addActionRow(deviceGroup, AppSettings2.arabic ? "تحديثات التطبيق" : "App updates",
                            (AppSettings2.arabic ? "الإصدار " : "Version ") + "0.4.19-touch"
                                    + (AppSettings2.arabic ? " - تصل التحديثات تلقائيًا." : " - updates arrive automatically."),
                            AppSettings2.arabic ? "تحقق الآن" : "Check now", new SettingsAction(this, 5));
                } else {
                    addActionRow(deviceGroup, AppSettings2.arabic ? "سجّل هذا الجهاز" : "Enroll this device",
                            AppSettings2.arabic
                                    ? "أدخل رمز التفعيل من طلبك."
                                    : "Enter the activation code from your order. Your playlist arrives automatically - no server addresses or passwords to type.",
                            AppSettings2.arabic ? "تسجيل" : "Enroll",
                            new SettingsAction(this, 6));
                }
                break;
            }
            case "about": {
                addPageHeader(content, AppSettings2.arabic ? "حول التطبيق" : "About",
                        AppSettings2.arabic ? "Orbit لأجهزة Android TV." : "Northwind Player by Northwind Media for Android TV.");
                // Premium About header: brand logo tile + title + tagline.
                LinearLayout aboutHeader = UiStyles.createHorizontalLayout(activity);
                aboutHeader.setGravity(Gravity.CENTER_VERTICAL);
                FrameLayout logoTile = new FrameLayout(activity);
                // The tile has a fixed fill color with rounded corners, and the logo is clipped to
                // that outline.
                logoTile.setBackground(UiStyles.createRoundedDrawable(activity, 0xFF080F1E, 10));
                logoTile.setClipToOutline(true);
                ImageView logoImg = new ImageView(activity);
                logoImg.setImageResource(R.drawable.brand_logo);
                logoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                logoTile.addView(logoImg, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                aboutHeader.addView(logoTile, UiStyles.createLayoutParams(activity, 52, 52));
                LinearLayout brandText = UiStyles.createVerticalLayout(activity);
                TextView appName = UiStyles.createText(activity, "Northwind Media", 19, UiStyles.weightSemiBold, UiStyles.colorError);
                appName.setSingleLine(true);
                brandText.addView(appName, UiStyles.createMatchWrapParams());
                TextView tagline = UiStyles.createText(activity, AppSettings2.arabic ? "الخدمة المميزة" : "Premium Service", 12.5f,
                        UiStyles.weightRegular, UiStyles.colorWarning);
                tagline.setSingleLine(true);
                LinearLayout.LayoutParams taglineParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, taglineParams, 0, 2, 0, 0);
                brandText.addView(tagline, taglineParams);
                // Zero width with weight 1 lets the text column take the rest of the header's
                // width after the logo.
                LinearLayout.LayoutParams brandTextParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                UiStyles.applyMargins(activity, brandTextParams, 14, 0, 0, 0);
                aboutHeader.addView(brandText, brandTextParams);
                LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, headerParams, 2, 4, 2, 14);
                content.addView(aboutHeader, headerParams);
                LinearLayout appGroup = addGroupHeader(content, AppSettings2.arabic ? "التطبيق" : "Application");
                addInfoRow(appGroup, AppSettings2.arabic ? "الإصدار" : "Version", "0.4.19-touch");
                addInfoRow(appGroup, AppSettings2.arabic ? "الموقع" : "Website", "northwind.example");
                addInfoRow(appGroup, AppSettings2.arabic ? "الدعم" : "Support", "support@northwind.example");
                addInfoRow(appGroup, AppSettings2.arabic ? "الخادم" : "Server",
                        workspace.hasPlaylist() ? CategoryMerger.displayName(workspace.sourceStore.getOwnerHost()) : "—");
                addInfoRow(appGroup, AppSettings2.arabic ? "الواجهة" : "Interface",
                        AppSettings2.arabic ? "مبنية على IPTVnator من jdoe (رخصة MIT)" : "Based on IPTVnator by jdoe (MIT License)");
                break;
            }
        }
        // The finished scroll view is attached last, after all rows exist.
        contentFrame.addView(scroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the kids page in one of three states read from the kids preferences: no stored PIN
     * hash, locked, or unlocked with the full controls. The first two states return early after a
     * single action row.
     */
    public final void buildKidsSection(LinearLayout content) {
        KidsModeController kids = workspace.kidsMode;
        addPageHeader(content, AppSettings2.arabic ? "وضع الأطفال" : "Kids mode",
                AppSettings2.arabic
                        ? "سلّم التلفاز لأطفالك: يرون فقط القنوات والأفلام والمسلسلات التي تسمح بها، وفي الوقت الذي تحدده."
                        : "Hand the TV to your children: they see only the channels, movies and series you allow, within the time you set.");
        // Without a PIN only the setup row is shown.
        if (!((SharedPreferences) kids.prefs).contains("pin_hash")) {
            // With no PIN hash stored, only the create-PIN row is offered. None of the kids
            // controls below are built.
            LinearLayout startGroup = addGroupHeader(content, AppSettings2.arabic ? "البداية" : "Get started");
            addActionRow(startGroup, AppSettings2.arabic ? "أنشئ رمز الوالدين" : "Create a parent PIN",
                    AppSettings2.arabic
                            ? "الرمز يحمي إعدادات وضع الأطفال، ويُطلب للخروج من وضع الأطفال."
                            : "The PIN protects Kids mode settings and is needed to leave Kids mode.",
                    AppSettings2.arabic ? "إنشاء الرمز" : "Create PIN", new SettingsAction(this, 8));
            return;
        }
        // kidsUnlocked is only read here. The full controls appear only when it is true, otherwise
        // a single unlock row is shown.
        if (!kidsUnlocked) {
            LinearLayout lockedGroup = addGroupHeader(content, AppSettings2.arabic ? "مقفل" : "Locked");
            addActionRow(lockedGroup, AppSettings2.arabic ? "أدخل رمز الوالدين" : "Enter the parent PIN",
                    AppSettings2.arabic ? "إعدادات وضع الأطفال محمية." : "Kids mode settings are protected.",
                    AppSettings2.arabic ? "فتح" : "Unlock", new SettingsAction(this, 9));
            return;
        }
        // The kids settings are read only after the page is unlocked.
        KidsSettings settings = kids.settings();
        LinearLayout modeGroup = addGroupHeader(content, AppSettings2.arabic ? "الوضع" : "Mode");
        addActionRow(modeGroup, AppSettings2.arabic ? "شغّل وضع الأطفال الآن" : "Start Kids mode now",
                AppSettings2.arabic
                        ? "تُخفى الإعدادات والمصادر وإضافة الاشتراكات حتى يُدخل الرمز."
                        : "Settings, sources and adding playlists are hidden until the PIN is entered.",
                AppSettings2.arabic ? "تشغيل" : "Start", new ActivityAction(workspace, 3));
        addRailToggleSwitch(modeGroup, AppSettings2.arabic ? "افتح دائمًا على وضع الأطفال" : "Always start in Kids mode",
                AppSettings2.arabic
                        ? "عند تشغيل التطبيق يفتح على وضع الأطفال."
                        : "Turning the TV on opens Northwind Player in Kids mode.",
                ((SharedPreferences) kids.prefs).getBoolean("auto_start", false), new KidsToggleCallback(kids, 0));

        LinearLayout allowedGroup = addGroupHeader(content, AppSettings2.arabic ? "المحتوى المسموح" : "Allowed content");
        // The counts of allowed categories and single items feed the summary. When both are zero,
        // the empty-library warning is shown instead.
        int categoryCount = settings.allowedCategories.size();
        int itemCount = settings.allowedItems.size();
        String allowedSummary;
        if (categoryCount == 0 && itemCount == 0) {
            allowedSummary = AppSettings2.arabic
                    ? "لا شيء مسموح بعد: سيظهر وضع الأطفال بلا محتوى."
                    : "Nothing is allowed yet: Kids mode would show an empty library.";
        } else {
            // UiStyles.pluralize picks the singular or plural word for each count, and the two
            // parts are joined with "and".
            String englishSummary = "Allowed: " + UiStyles.pluralize("category", "categories", categoryCount) + " and "
                    + UiStyles.pluralize("single item", "single items", itemCount);
            // Zero counts get their own wording in Arabic, so plural is called only with 1 or
            // more.
            String arabicSummary = "مسموح: "
                    + (categoryCount == 0 ? "لا فئات"
                    : LocaleFlags.plural(categoryCount, "", "", "فئة واحدة", "فئتان", "فئات", "فئة"))
                    + "، و"
                    + (itemCount == 0 ? "لا عناصر منفردة"
                    : LocaleFlags.plural(itemCount, "", "", "عنصر منفرد واحد", "عنصران منفردان",
                    "عناصر منفردة", "عنصرًا منفردًا"));
            allowedSummary = AppSettings2.arabic ? arabicSummary : englishSummary;
        }
        addActionRow(allowedGroup,
                AppSettings2.arabic ? "اختر القنوات والأفلام والمسلسلات" : "Choose channels, movies and series",
                allowedSummary, AppSettings2.arabic ? "اختيار" : "Choose", new SettingsAction(this, 10));

        LinearLayout timeGroup = addGroupHeader(content, AppSettings2.arabic ? "الوقت" : "Time");
        String[] limitLabels = new String[5];
        String[] limitIcons = new String[5];
        String selectedLimit = null;
        // Builds labels from DAILY_LIMIT_MINUTES in order and remembers the label whose minutes
        // equal the stored limit, e.g. 120 gives "2 h".
        for (int i = 0; i < 5; i++) {
            int minutes = DAILY_LIMIT_MINUTES[i];
            if (minutes == 0) {
                limitLabels[i] = AppSettings2.arabic ? "بلا حد" : "Off";
            } else {
                limitLabels[i] = AppSettings2.arabic ? minutes / 60 + " س" : minutes / 60 + " h";
            }
            limitIcons[i] = "timer";
            if (minutes == settings.dailyLimitMinutes) {
                selectedLimit = limitLabels[i];
            }
        }
        // A stored limit that is not in the table leaves selectedLimit null, so the first label,
        // the no-limit option, is shown as selected. For example, 90 minutes shows as Off.
        addChoiceRow(timeGroup, AppSettings2.arabic ? "الحد اليومي" : "Daily limit",
                AppSettings2.arabic
                        ? "تتوقف المشاهدة عند انتهاء الوقت، وتعود في اليوم التالي."
                        : "Watching stops when the time is used up and starts again tomorrow.",
                limitLabels, limitIcons, selectedLimit == null ? limitLabels[0] : selectedLimit,
                new KidsChoiceCallback(kids, limitLabels, 0));
        // The bedtime toggle and both hour pickers are always shown together; the pickers stay
        // visible while bedtime is off.
        addRailToggleSwitch(timeGroup, AppSettings2.arabic ? "وقت النوم" : "Bedtime",
                AppSettings2.arabic ? "لا مشاهدة بين الساعتين أدناه." : "No watching between the hours below.",
                settings.bedtimeEnabled, new KidsToggleCallback(kids, 1));
        String[] startLabels = new String[4];
        // Labels are produced by formatHour, the same function that formats the stored start
        // below. The selected text therefore compares equal whenever the stored time falls within
        // a listed hour.
        for (int i = 0; i < 4; i++) {
            startLabels[i] = formatHour(BEDTIME_START_MINUTES[i]);
        }
        String[] startIcons = new String[4];
        Arrays.fill(startIcons, "bedtime");
        // The start row has no description, and the stored start is formatted to a whole hour. For
        // example, a stored 1290 (21:30) selects 9 PM.
        addChoiceRow(timeGroup, AppSettings2.arabic ? "يبدأ وقت النوم" : "Bedtime starts", null,
                startLabels, startIcons, formatHour(settings.bedtimeStart), new KidsChoiceCallback(kids, startLabels, 1));
        String[] endLabels = new String[3];
        for (int i = 0; i < 3; i++) {
            endLabels[i] = formatHour(BEDTIME_END_MINUTES[i]);
        }
        String[] endIcons = new String[3];
        Arrays.fill(endIcons, "wb_sunny");
        // Same matching as the start row. A stored end outside 6 to 8 AM highlights no option.
        addChoiceRow(timeGroup, AppSettings2.arabic ? "ينتهي وقت النوم" : "Bedtime ends", null,
                endLabels, endIcons, formatHour(settings.bedtimeEnd), new KidsChoiceCallback(kids, endLabels, 2));

        LinearLayout pinGroup = addGroupHeader(content, AppSettings2.arabic ? "رمز الوالدين" : "Parent PIN");
        // The change-PIN row has no description, so it renders as a title and a button.
        addActionRow(pinGroup, AppSettings2.arabic ? "تغيير الرمز" : "Change PIN", null,
                AppSettings2.arabic ? "تغيير" : "Change", new SettingsAction(this, 11));
    }

    /**
     * Adds a large title and a line-spaced subtitle straight into the content column, with 6 of
     * margin above the subtitle.
     */
    public final void addPageHeader(LinearLayout content, String title, String subtitle) {
        content.addView(UiStyles.createText(activity, title, 26, UiStyles.weightSemiBold, UiStyles.colorError));
        TextView desc = UiStyles.createText(activity, subtitle, 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
        UiStyles.setLineSpacingDp(desc, 19.6f);
        LinearLayout.LayoutParams params = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, params, 0, 6, 0, 0);
        content.addView(desc, params);
    }

    /**
     * Adds a group title with 34 of margin above it, then an empty bordered card. The card is
     * returned so later rows go inside it rather than into content.
     */
    public final LinearLayout addGroupHeader(LinearLayout content, String label) {
        TextView title = UiStyles.createText(activity, label, 14, UiStyles.weightSemiBold, UiStyles.colorError);
        LinearLayout.LayoutParams params = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, params, 2, 34, 0, 0);
        content.addView(title, params);
        LinearLayout card = UiStyles.createVerticalLayout(activity);
        // The card is filled with the panel color at 62 percent alpha and has a subtle one-unit
        // border with radius 12.
        card.setBackground(UiStyles.createBorderedDrawable(activity, UiStyles.withAlpha(UiStyles.colorPanel, 0.62f), 12, 1, UiStyles.colorStrokeSubtle));
        LinearLayout.LayoutParams cardParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, cardParams, 0, 14, 0, 0);
        content.addView(card, cardParams);
        return card;
    }

    /**
     * Appends one row to a card and returns it so the caller can add its control on the right. A
     * thin separator is added only when the card already holds a row, so the first row has none
     * above it and each later row is divided from the one before.
     */
    public final LinearLayout addCardGroup(LinearLayout content, String title, String description) {
        if (content.getChildCount() > 0) {
            View separator = UiStyles.createColoredView(activity, 0x0FFFFFFF);
            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, UiStyles.dpToPx(activity, 1)));
            content.addView(separator, separatorParams);
        }
        LinearLayout row = UiStyles.createHorizontalLayout(activity);
        UiStyles.setPaddingDp(row, 16, 14, 16, 14);
        LinearLayout texts = UiStyles.createVerticalLayout(activity);
        texts.addView(UiStyles.createText(activity, title, 13.5f, UiStyles.weightMedium, UiStyles.colorError));
        // A null or empty description adds nothing, which gives the title-only rows used by info
        // rows and the change-PIN row.
        if (description != null && !description.isEmpty()) {
            TextView desc = UiStyles.createText(activity, description, 12.5f, UiStyles.weightRegular,
                    UiStyles.withAlpha(0xFFE3E2E6, 0.68f));
            UiStyles.setLineSpacingDp(desc, 18.75f);
            LinearLayout.LayoutParams descParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, descParams, 0, 3, 0, 0);
            texts.addView(desc, descParams);
        }
        // The text column has a fixed 560 dp width, and whatever control the caller adds follows
        // it in the row.
        row.addView(texts, new LinearLayout.LayoutParams(UiStyles.dpToPx(activity, 560), ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(row, UiStyles.createMatchWrapParams());
        return row;
    }

    /**
     * Draws a switch from a frame and a knob. The one-element state array is shared by the render
     * job and the click listener, so a click flips the value and redraws from the same cell. The
     * listener is also handed the caller's callback.
     */
    public final void addRailToggleSwitch(LinearLayout content, String title, String description, boolean checked, ChoiceCallback listener) {
        LinearLayout row = addCardGroup(content, title, description);
        FrameLayout toggle = new FrameLayout(activity);
        View knob = new View(activity);
        boolean[] state = {checked};
        BackgroundJob render = new BackgroundJob(this, toggle, state, knob, 10);
        toggle.addView(knob);
        // Run once now so the switch shows its initial state before any click.
        render.run();
        UiStyles.applyFocusStyle(toggle, 999);
        // The same render job is handed to the click listener, so each click redraws through it.
        toggle.setOnClickListener(new ToggleClickListener(state, render, listener, 5));
        // The switch is 52 by 32 with 16 of margin before it.
        LinearLayout.LayoutParams toggleParams = UiStyles.createLayoutParams(activity, 52, 32);
        UiStyles.applyMargins(activity, toggleParams, 16, 0, 0, 0);
        row.addView(toggle, toggleParams);
        if (firstFocusView == null) firstFocusView = toggle;
    }

    public final void addActionRow(LinearLayout content, String title, String description, String label, Runnable action) {
        LinearLayout row = addCardGroup(content, title, description);
        // The button comes from WidgetFactory with the given Runnable, so the action is whatever
        // the caller passed.
        TextView button = WidgetFactory.createButton(activity, label, action);
        LinearLayout.LayoutParams buttonParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, buttonParams, 16, 0, 0, 0);
        row.addView(button, buttonParams);
        if (firstFocusView == null) {
            firstFocusView = button;
        }
    }

    /**
     * Adds a row of pill options. The one-element value array holds the current selection and is
     * shared by every option's renderer and click listener. Selecting one option therefore changes
     * what all the renderers in the row draw.
     */
    public final void addChoiceRow(LinearLayout content, String title, String description, String[] options, String[] icons, String selected, ChoiceCallback listener) {
        LinearLayout row = addCardGroup(content, title, description);
        LinearLayout group = UiStyles.createHorizontalLayout(activity);
        group.setBackground(UiStyles.createBorderedDrawable(activity, 0xF52C313D, 999, 1, 0x1FFFFFFF));
        UiStyles.setPaddingDp(group, 3, 3, 3, 3);
        String[] value = {selected};
        for (int index = 0; index < options.length; index++) {
            String optionValue = options[index];
            LinearLayout item = UiStyles.createHorizontalLayout(activity);
            item.setGravity(Gravity.CENTER);
            UiStyles.setPaddingDp(item, 12, 0, 12, 0);
            UiStyles.applyFocusStyle(item, 999);
            TextView icon = UiStyles.createIconView(activity, icons[index], 14, UiStyles.colorWarning);
            String optionDisplay;
            // Only the shown text is translated; the option values stay in English. The selected
            // string, the renderers and the callbacks all work with the English value. Values
            // without a case here, such as "12-hour", are shown as they are.
            switch (optionValue) {
                case "Medium": optionDisplay = AppSettings2.arabic ? "متوسط" : optionValue; break;
                case "Normal": optionDisplay = AppSettings2.arabic ? "عادي" : optionValue; break;
                case "Last view": optionDisplay = AppSettings2.arabic ? "آخر قسم" : optionValue; break;
                case "Auto": optionDisplay = AppSettings2.arabic ? "تلقائي" : optionValue; break;
                case "None": optionDisplay = AppSettings2.arabic ? "بلا" : optionValue; break;
                case "Large": optionDisplay = AppSettings2.arabic ? "كبير" : optionValue; break;
                case "Small": optionDisplay = AppSettings2.arabic ? "صغير" : optionValue; break;
                case "TV language": optionDisplay = AppSettings2.arabic ? "لغة الجهاز" : optionValue; break;
                case "Dashboard": optionDisplay = AppSettings2.arabic ? "الرئيسية" : optionValue; break;
                case "Arabic": optionDisplay = AppSettings2.arabic ? "العربية" : optionValue; break;
                case "Device": optionDisplay = AppSettings2.arabic ? "الجهاز" : optionValue; break;
                default: optionDisplay = optionValue; break;
            }
            TextView label = UiStyles.createText(activity, optionDisplay, 12.5f, UiStyles.weightMedium, UiStyles.colorWarning);
            LinearLayout.LayoutParams iconParams = UiStyles.createLayoutParams(activity, 14, 14);
            UiStyles.applyMargins(activity, iconParams, 0, 0, 6, 0);
            item.addView(icon, iconParams);
            item.addView(label);
            // The renderer is also stored as a tag on the item, which lets refreshOptions and
            // runRenderers redraw every option of the group. The click listener is handed the
            // group for that purpose.
            ChoiceRenderer render = new ChoiceRenderer(this, optionValue, value, item, icon, label, 4);
            item.setTag(2131623937, render);
            // Focus changes run the same renderer, so the focus look and the selection look both
            // come from one place.
            item.setOnFocusChangeListener(new RunnableFocusListener(6, render));
            item.setOnClickListener(new ChoiceClickListener(this, value, optionValue, listener, group));
            // Draws the option once in its initial state before it joins the group.
            render.run();
            group.addView(item, UiStyles.createLayoutParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 28));
            // The first option of the first choice row becomes the focus target when nothing
            // earlier took it.
            if (firstFocusView == null) firstFocusView = item;
        }
        LinearLayout.LayoutParams groupParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, groupParams, 16, 0, 0, 0);
        row.addView(group, groupParams);
    }

    /** Adds one selectable row with a live {@link LoadingAnimationView} preview. */
    public final void addSpinnerOption(LinearLayout parent, int style, String label) {
        LinearLayout row = UiStyles.createHorizontalLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        UiStyles.setPaddingDp(row, 10, 8, 10, 8);
        UiStyles.applyFocusStyle(row, 8);
        row.setBackground(UiStyles.createPanelBackground(activity, false));

        FrameLayout previewBox = new FrameLayout(activity);
        previewBox.setBackground(UiStyles.createRoundedDrawable(activity, 0xFF11151D, 10));
        LoadingAnimationView preview = new LoadingAnimationView(activity);
        preview.setStyle(style);
        previewBox.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(previewBox, UiStyles.createLayoutParams(activity, 64, 64));

        LinearLayout texts = UiStyles.createVerticalLayout(activity);
        texts.addView(UiStyles.createSingleLineText(activity, label, 14.5f, UiStyles.weightMedium, UiStyles.colorLight));
        // Style 0 carries an extra line marking it as the default.
        if (style == 0) {
            texts.addView(UiStyles.createText(activity, AppSettings2.arabic ? "الافتراضي" : "Default", 11.5f,
                    UiStyles.weightRegular, UiStyles.colorChipText));
        }
        LinearLayout.LayoutParams textParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, textParams, 14, 0, 0, 0);
        row.addView(texts, textParams);

        // The row is marked as selected when the stored style returned by
        // LoadingAnimationView.loadStyle equals this row's number.
        TextView check = UiStyles.createText(activity, LoadingAnimationView.loadStyle(activity) == style
                ? (LocaleFlags.arabic ? "مُختار" : "Selected") : "", 13, UiStyles.weightSemiBold, UiStyles.colorPrimary);
        check.setTag("lsmark" + style);
        LinearLayout.LayoutParams checkParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, checkParams, 14, 0, 0, 0);
        row.addView(check, checkParams);

        row.setTag("lsrow" + style);
        row.setOnFocusChangeListener(new RowFocusListener(this, row, 1));
        row.setOnClickListener(new SpinnerRowClickListener(this, style, parent, label));

        LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, rowParams, 0, 0, 0, 2);
        parent.addView(row, rowParams);
        if (firstFocusView == null) firstFocusView = row;
    }

    /**
     * Binds a toggle straight to a boolean preference key that defaults to on. PrefToggleCallback
     * is given the key to write.
     */
    public final void addRailToggle(LinearLayout content, String key, String title, String description) {
        addRailToggleSwitch(content, title, description, workspace.settings.prefs.getBoolean(key, true),
                new PrefToggleCallback(6, this, key));
    }

    /**
     * Builds a nav row tagged "nav-" plus the section key, so requestInitialFocus and
     * refreshNavHighlight can find it. Its NavRenderer is stored under the shared tag key, run on
     * every focus change and run once now. Clicks go to ClickDispatcher with the section key, and
     * key events go to PageKeyListener.
     */
    public final LinearLayout createNavItem(String section, String label, String icon, String badge) {
        LinearLayout row = UiStyles.createHorizontalLayout(activity);
        row.setTag("nav-" + section);
        UiStyles.setPaddingDp(row, 10, 0, 10, 0);
        UiStyles.applyFocusStyle(row, 8);
        TextView glyph = UiStyles.createIconView(activity, icon, 18, UiStyles.colorChipText);
        LinearLayout.LayoutParams glyphParams = UiStyles.createLayoutParams(activity, 18, 18);
        UiStyles.applyMargins(activity, glyphParams, 0, 0, 10, 0);
        row.addView(glyph, glyphParams);
        TextView labelView = UiStyles.createSingleLineText(activity, label, 14, UiStyles.weightMedium, UiStyles.colorSuccess);
        // The label takes the row's free width, and an optional badge follows at its natural size.
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (badge != null) {
            row.addView(UiStyles.createText(activity, badge, 11, UiStyles.weightMedium, UiStyles.colorChipText));
        }
        NavRenderer render = new NavRenderer(this, section, row, glyph, labelView, 2);
        row.setOnFocusChangeListener(new RunnableFocusListener(5, render));
        row.setOnClickListener(new ClickDispatcher(8, this, section));
        row.setOnKeyListener(new PageKeyListener(2, this));
        row.setTag(2131623937, render);
        render.run();
        return row;
    }

    /**
     * Reruns every nav row's renderer, then the about row's. The about row sits in the footer
     * outside navList, so it is looked up from the root view by its tag.
     */
    public final void refreshNavHighlight() {
        runRenderers(navList);
        View rootView = navList.getRootView();
        View about = rootView == null ? null : rootView.findViewWithTag("nav-about");
        // The tag is checked for a Runnable before running, so a view with that tag but no
        // renderer is ignored.
        if (about != null && about.getTag(2131623937) instanceof Runnable) {
            ((Runnable) about.getTag(2131623937)).run();
        }
    }

    /**
     * Builds the summary for a category row from the size of the hidden set for that content type.
     * Zero gets its own wording; otherwise the count goes through the plural helpers, with
     * "hidden" after it in English.
     */
    public final String describeHiddenCategories(XtreamContentType contentType) {
        int hiddenCount = workspace.settings.hiddenCategories(contentType).size();
        if (hiddenCount == 0) {
            return AppSettings2.arabic ? "كل الفئات ظاهرة" : "All categories visible";
        }
        String countText = UiStyles.pluralize("category", "categories", hiddenCount) + " hidden";
        String arabicText = "مخفي: " + LocaleFlags.plural(hiddenCount, "category", "categories", "فئة واحدة", "فئتان", "فئات", "فئة");
        return AppSettings2.arabic ? arabicText : countText;
    }

    /**
     * A title-only card row followed by the value text after the fixed-width label column.
     */
    public final void addInfoRow(LinearLayout content, String label, String value) {
        LinearLayout row = addCardGroup(content, label, null);
        row.addView(UiStyles.createText(activity, value, 13, UiStyles.weightRegular, UiStyles.colorWarning));
    }

    /** Redraws every option of a choice row after the choice changed. */
    public static void refreshOptions(LinearLayout group) {
        // Same walk as runRenderers: each child's Runnable tag is run, so every option redraws
        // from the shared selection cell.
        for (int i = 0; i < group.getChildCount(); i++) {
            Object renderer = group.getChildAt(i).getTag(2131623937);
            if (renderer instanceof Runnable) ((Runnable) renderer).run();
        }
    }

    /**
     * Rebuilds only the content pane; the nav column and its highlight are left as they are.
     */
    public final void refresh() {
        rebuildContent();
    }

    /** The context the theme and loading-style choices write their preferences through. */
    public final com.solmedor.player.workspace.WorkspaceActivity context;
}
