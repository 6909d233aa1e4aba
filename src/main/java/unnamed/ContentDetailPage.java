/*
 * Builds and drives the detail screen for one movie or series. createView lays out a scrolling
 * hero with backdrop, poster, title, badges, action buttons, credits and an episode area, then
 * starts the details request (and, for series, the episode request). As results arrive,
 * bindDetails, bindEpisodes, bindBadges and bindActions each clear and rebuild their own container
 * from the shared fields details, seasonData, episodesBySeason and sources, so any of them can run
 * again after createView. bindActions also starts a background source lookup keyed by title and
 * episode. Playback goes through playItem and resolveAndPlay, which tag each attempt with a ticket
 * taken from requestId so timers and probe callbacks from a cancelled attempt no longer match.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ContentDetailPage extends BasePage {
    /**
     * Fixed height in dp of the backdrop frame at the top of the scrolled root, so the hero and
     * lower sections overlap it only within that band.
     */
    private static final int BACKDROP_PINNED_HEIGHT_DP = 572;
    /**
     * Minimum hero height in dp. The hero columns are bottom-aligned, so a short title block still
     * puts the poster and text at the lower edge of this area.
     */
    private static final int HERO_MIN_HEIGHT_DP = 432;
    /**
     * Poster width in dp; with the 285 dp height below it keeps a 2:3 portrait ratio.
     */
    private static final int POSTER_WIDTH_DP = 190;
    private static final int POSTER_HEIGHT_DP = 285;
    private static final int POSTER_GAP_DP = 32;
    /**
     * Episode thumbnail size used by the loading placeholder rows; the real list rows in
     * bindEpisodes write the same 168 by 95 values inline.
     */
    private static final int EP_THUMB_W_DP = 168;
    private static final int EP_THUMB_H_DP = 95;
    /**
     * Horizontal padding in dp shared by the hero columns, the cast section and the episode
     * container, so their edges line up.
     */
    private static final int HERO_PAD_H_DP = 32;
    /**
     * Height in dp of every action button, and also the width of the square icon buttons.
     */
    private static final int ACTION_BTN_H_DP = 44;

    /**
     * Delay in milliseconds before the reveal task runs, once probeNextSource has used up its
     * candidate list.
     */
    private static final long PROBE_BUDGET_MS = 4_000;

    /**
     * The movie or series shown. Its type picks the series or movie path in the bind, play and
     * lookup methods.
     */
    public final ContentItem item;

    public final WorkspaceActivity activity;

    /**
     * The activity's current page at construction time. Title, subtitle, page type, underlay and
     * back handling defer to it when it is non-null.
     */
    public final BasePage parent;

    /**
     * Root view returned by createView. bindDetails does nothing while it is null, and bindActions
     * checks its focus before moving focus.
     */
    public ScrollView scrollView;

    public LinearLayout contentLayout;

    public FrameLayout backdropFrame;

    public ImageView backdropImage;

    /**
     * Loaded from the item's image in createView. It is replaced by the details poster only when
     * the item had no image of its own.
     */
    public ImageView posterImage;

    /**
     * Small upper-cased line above the title holding the kind label and the playlist title.
     */
    public TextView kickerText;

    public TextView titleText;

    /**
     * Holds the year, runtime, genre, rating and quality pills. bindBadges hides it when it adds
     * none.
     */
    public LinearLayout badgeRow;

    public TextView overviewText;

    /**
     * Cleared and rebuilt in full on each bindActions call.
     */
    public LinearLayout actionRow;

    /**
     * Holds the starring, director and rating block that bindDetails rebuilds.
     */
    public LinearLayout infoSection;

    /**
     * Holds the cast and crew header and the horizontally scrolling avatar cards; it is a vertical
     * layout.
     */
    public LinearLayout castRow;

    /**
     * Shows the skeleton rows from createView until bindEpisodes replaces them with the real list.
     */
    public LinearLayout episodesContainer;

    /**
     * Recreated by every bindActions call. Focus requests and getActionButton use the latest
     * instance.
     */
    public LinearLayout primaryButton;

    /**
     * Its first child must be the glyph TextView that updateFavoriteIcon recolours.
     */
    public FrameLayout favoriteButton;

    /**
     * Created only for movies and left null for series, which updateWatchedIcon checks.
     */
    public FrameLayout watchedButton;

    /**
     * Extra metadata for the title, null until the details request answers. Every reader in this
     * page checks for null first.
     */
    public ContentDetails details;

    /**
     * Episode list response. A non-null value means the series episodes have loaded; bindEpisodes
     * and the source lookup in bindActions both wait for it.
     */
    public EpisodeListResponse seasonData;

    /**
     * Episodes grouped by season key in insertion order. That order sets the order of the season
     * chips, of allEpisodes and so of the next-episode choice.
     */
    public final LinkedHashMap<String, List<ContentItem>> episodesBySeason = new LinkedHashMap<>();

    /**
     * Key into episodesBySeason for the season shown. Null shows an empty list.
     */
    public String selectedSeason;

    /**
     * True shows episodes as a four-column grid; false shows them as a detailed list.
     */
    public boolean gridView;

    /**
     * Stream lookup client. Its executor runs the StreamRequestTask jobs started by bindActions
     * and resolveAndPlay, and playWithSource reports events through it.
     */
    public final StreamApi resolver = new StreamApi(10);

    /**
     * Key of the last source lookup started, in the form type:id:season:episode. An equal key
     * skips a repeat lookup.
     */
    public String lastKey = "";

    /**
     * Ticket counter for playback resolution. resolveAndPlay increments it to issue a ticket, and
     * both cancel methods increment it again, so any callback still holding the old ticket no
     * longer matches.
     */
    public int requestId;

    /**
     * Track set found by the background lookup, null until then. It drives the quality badge and
     * the HD and 4K buttons.
     */
    public TrackSet sources;

    /**
     * Lookup request for the current title. resolveAndPlay falls back to plain playback while it
     * is null, and playWithSource reports the start event with it.
     */
    public PlayInfo watchRequest;

    /**
     * Set true when a source lookup starts, so bindActions starts no other lookup while it is set.
     */
    public boolean fetching;

    /**
     * True while a resolveAndPlay attempt runs. It blocks a second attempt and is cleared by both
     * cancel methods.
     */
    public boolean resolvePending;

    /**
     * Timer tasks posted by resolveAndPlay, kept so the cancel methods can remove them from
     * mainHandler.
     */
    public TimeoutTask timeoutTask;

    public TimeoutTask fallbackTask;

    /**
     * Task posted by probeNextSource after the probe budget; both cancel methods remove it.
     */
    public PlaybackTask revealTask;

    /**
     * Bound to the main looper, so every posted timer runs on the UI thread and can touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs source probes and warm-up tasks off the main thread. release shuts its executor down.
     */
    public final StreamProber probeQueue = new StreamProber();

    /**
     * Matches a four-digit year from 1900 to 2099 anywhere in a string.
     */
    private static final Pattern YEAR_PATTERN = Pattern.compile("(19|20)\\d{2}");

    /**
     * Captures whatever page the activity reports as current at this moment as parent.
     */
    public ContentDetailPage(WorkspaceActivity activity, ContentItem item) {
        super(activity);
        this.item = item;
        this.activity = activity;
        this.parent = activity.currentPage();
    }

    @Override
    public final PageType getPageType() {
        // Reports the parent's page type when there is a parent; otherwise SERIES or VOD by the
        // item's type.
        if (parent != null) return parent.getPageType();
        return (item.type == XtreamContentType.SERIES) ? PageType.SERIES : PageType.VOD;
    }

    /**
     * Returns the first year match, so "2019-05-01" gives "2019". A string with no match gives "",
     * which callers treat as no year, and parsing that "" with Integer.parseInt throws.
     */
    public static String extractYear(String releaseDate) {
        Matcher m = YEAR_PATTERN.matcher(releaseDate);
        return m.find() ? m.group() : "";
    }

    /**
     * Builds the ordered list of up to six tracks to probe. On a display at least 2160 px tall the
     * 4K track comes first, falling back to the HD track; shorter displays start with HD. Enabled,
     * playable tracks of type 1 are then appended in set order, skipping any already added.
     * Example: a 2160 px device with no 4K track gets the HD track, then at most five more.
     */
    public static ArrayList<VideoTrack> pickCandidates(
            ContentDetailPage self, TrackSet streams, int deviceHeight) {
        ArrayList<VideoTrack> out = new ArrayList<>();
        VideoTrack primary = deviceHeight >= 2160 ? streams.find4KVideoTrack() : streams.findHdVideoTrack();
        if (primary == null && deviceHeight >= 2160) primary = streams.findHdVideoTrack();
        if (primary != null) out.add(primary);
        for (Object entry : streams.tracks) {
            VideoTrack track = (VideoTrack) entry;
            // The size is checked before each add, so the list never grows past six.
            if (out.size() >= 6) break;
            if (track.trackType == 1 && track.enabled && track.isPlayable() && !out.contains(track)) {
                out.add(track);
            }
        }
        return out;
    }

    /**
     * Turns a runtime string into hours and minutes. "1:45" is 1*60+45 = 105 minutes and gives "1
     * h 45 min"; "90 min" keeps only its digits, 90, and gives "1 h 30 min"; "45" gives "45 min".
     * Null, blank or zero gives "", and a per-episode "min/ep" value comes back untouched.
     * Right-to-left locales get their own unit words.
     */
    public static String formatRuntime(String runtime) {
        if (runtime == null || runtime.trim().isEmpty()) return "";
        String raw = runtime.trim();
        if (raw.endsWith("min/ep")) return raw;
        int totalMinutes;
        try {
            if (raw.contains(":")) {
                String[] parts = raw.split(":");
                totalMinutes = Integer.parseInt(parts[0]) * 60
                        + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            } else {
                // Strips every non-digit first, so text like "abc" becomes empty, parseInt throws,
                // and the raw string is returned.
                totalMinutes = Integer.parseInt(raw.replaceAll("[^0-9]", ""));
            }
        } catch (NumberFormatException e) {
            return raw;
        }
        // A parsed zero, such as "0" or "00:00", yields no runtime text.
        if (totalMinutes <= 0) return "";
        if (totalMinutes < 60) {
            return totalMinutes + (LocaleFlags.rtl ? " د" : " min");
        }
        // Example: 135 minutes gives 2 and 15, printed as "2 h 15 min".
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        String sep = LocaleFlags.rtl ? " س " : " h ";
        return hours + sep + minutes + (LocaleFlags.rtl ? " د" : " min");
    }

    /**
     * Splits on commas, trims each piece and drops empty ones: "A, B,,C " gives [A, B, C], and an
     * empty string gives an empty list.
     */
    public static ArrayList<String> splitList(String csv) {
        ArrayList<String> items = new ArrayList<>();
        for (String part : csv.split(",")) {
            if (!part.trim().isEmpty()) items.add(part.trim());
        }
        return items;
    }

    /**
     * Parses a numeric rating and prints one decimal with a dot separator whatever the device
     * locale, so "7.46" gives "7.5". Zero, negative, unparseable or null input gives "", because
     * the NullPointerException from trim is caught as well.
     */
    public static String formatRating(String raw) {
        try {
            double v = Double.parseDouble(raw.trim());
            if (v <= 0) return "";
            return String.format(Locale.US, "%.1f", v);
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Applies loaded details to the hero and rebuilds the credit sections. It needs details and
     * the views from createView, so it returns early until both exist. The backdrop is reloaded
     * unblurred from the details URL, replacing the blurred poster set in createView. The poster
     * changes only when the item had no image of its own. Badges and actions are rebuilt too,
     * because they read details.
     */
    public final void bindDetails() {
        if (details == null || scrollView == null) return;
        if (!details.backdropUrl.isEmpty()) {
            loadBackdrop(details.backdropUrl, false);
        }
        if (StringUtils.hasText(details.posterUrl) && !StringUtils.hasText(item.imageUrl)) {
            ImageLoader2.loadImage(posterImage, details.posterUrl);
        }
        // Falls back to the item's own overview, and hides the text view when both are empty.
        String plot = !details.overview.isEmpty() ? details.overview : item.overview;
        overviewText.setText(plot);
        overviewText.setVisibility(plot.isEmpty() ? View.GONE : View.VISIBLE);

        bindBadges();
        bindActions();

        // Both sections are cleared first, so a repeated call replaces the content instead of
        // appending to it.
        infoSection.removeAllViews();
        if (details != null) {
            LinearLayout credits = UiStyles.createVerticalLayout(activity);

            // Only the first three cast names appear here, and any further names add an "and more"
            // tag: five names show three plus the tag.
            ArrayList<String> members = splitList(details.cast);
            if (!members.isEmpty()) {
                LinearLayout row = UiStyles.createHorizontalLayout(activity);
                TextView label = UiStyles.createText(activity, LocaleFlags.rtl ? "بطولة" : "Starring", 13, UiStyles.weightMedium, UiStyles.colorChipFill);
                // A fixed 72 dp label column makes the starring and director values start at the
                // same x position.
                row.addView(label, UiStyles.createLayoutParams(activity, 72, -2));

                StringBuilder namesText = new StringBuilder();
                for (int i = 0; i < Math.min(3, members.size()); i++) {
                    namesText.append(i == 0 ? "" : ", ").append(members.get(i));
                }
                TextView names = UiStyles.createSingleLineText(activity, namesText.toString(), 13, UiStyles.weightRegular, UiStyles.colorError);
                row.addView(names, new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                if (members.size() > 3) {
                    TextView more = UiStyles.createText(activity, LocaleFlags.rtl ? "وآخرون" : "and more", 13, UiStyles.weightRegular, UiStyles.colorWarning);
                    LinearLayout.LayoutParams moreParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, moreParams, 8, 0, 0, 0);
                    row.addView(more, moreParams);
                }
                credits.addView(row, UiStyles.createMatchWrapParams());
            }

            // The director row is added only for a non-blank name; its value takes the remaining
            // width on one line.
            if (!details.director.trim().isEmpty()) {
                LinearLayout dirRow = UiStyles.createHorizontalLayout(activity);
                TextView dirLabel = UiStyles.createText(activity, LocaleFlags.rtl ? "إخراج" : "Director", 13, UiStyles.weightMedium, UiStyles.colorChipFill);
                dirRow.addView(dirLabel, UiStyles.createLayoutParams(activity, 72, -2));
                TextView dirVal = UiStyles.createSingleLineText(activity, details.director.trim(), 13, UiStyles.weightRegular, UiStyles.colorError);
                dirRow.addView(dirVal, new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                LinearLayout.LayoutParams dirParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, dirParams, 0, 4, 0, 0);
                credits.addView(dirRow, dirParams);
            }

            // Credits take the flexible width on the left, and the rating block, when present,
            // sits to their right at its wrap width.
            LinearLayout metaRow = UiStyles.createHorizontalLayout(activity);
            metaRow.setGravity(Gravity.TOP);
            metaRow.addView(credits, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            // formatRating returns "" for zero or unparseable ratings, so no rating block is added
            // for them.
            String rating = formatRating(details.rating);
            if (!rating.isEmpty()) {
                LinearLayout ratingBlock = UiStyles.createVerticalLayout(activity);
                ratingBlock.setMinimumWidth(UiStyles.dpToPx(activity, 64));
                ratingBlock.addView(UiStyles.createSingleLineText(activity,
                        LocaleFlags.rtl ? "التقييم" : "Rating", 13, UiStyles.weightRegular, UiStyles.colorChipText),
                        UiStyles.createMatchWrapParams());
                TextView ratingValue = UiStyles.createText(activity, rating, 14, UiStyles.weightMedium, UiStyles.colorError);
                LinearLayout.LayoutParams rvParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, rvParams, 0, 3, 0, 0);
                ratingBlock.addView(ratingValue, rvParams);
                LinearLayout.LayoutParams rbParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, rbParams, 24, 0, 0, 0);
                metaRow.addView(ratingBlock, rbParams);
            }

            infoSection.addView(metaRow, UiStyles.createMatchWrapParams());
        }

        castRow.removeAllViews();
        if (details != null) {
            // Each entry is {name, role}: the director first with a role label, then each actor
            // with an empty role, which leaves out the role line on that card.
            ArrayList<String[]> creditRows = new ArrayList<>();
            if (!details.director.trim().isEmpty()) {
                creditRows.add(new String[]{
                        details.director.trim(),
                        LocaleFlags.rtl ? "إخراج" : "Director"
                });
            }
            for (String actor : splitList(details.cast)) {
                creditRows.add(new String[]{actor, ""});
            }

            if (!creditRows.isEmpty()) {
                final LinearLayout header = UiStyles.createHorizontalLayout(activity);
                TextView crewTitle = UiStyles.createText(activity,
                        LocaleFlags.rtl ? "طاقم العمل" : "Cast & crew", 18,
                        UiStyles.weightSemiBold, UiStyles.colorError);
                header.addView(crewTitle);
                // The count covers all credits, director included, so a director and four actors
                // show 5.
                TextView crewCount = UiStyles.createText(activity,
                        String.valueOf(creditRows.size()), 12.5f, UiStyles.weightRegular,
                        UiStyles.colorChipFill);
                LinearLayout.LayoutParams countParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, countParams, 10, 0, 0, 0);
                header.addView(crewCount, countParams);
                LinearLayout.LayoutParams headerParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, headerParams, 0, 36, 0, 0);
                castRow.addView(header, headerParams);

                HorizontalScrollView crewScroll = new HorizontalScrollView(activity);
                crewScroll.setHorizontalScrollBarEnabled(false);
                crewScroll.setClipChildren(false);
                LinearLayout crewRow = UiStyles.createHorizontalLayout(activity);
                crewRow.setGravity(Gravity.TOP);

                for (String[] crewMember : creditRows) {
                    LinearLayout card = UiStyles.createVerticalLayout(activity);
                    card.setGravity(Gravity.CENTER_HORIZONTAL);

                    // Up to two initials for the placeholder avatar.
                    StringBuilder initials = new StringBuilder();
                    // Splits on whitespace and takes the upper-cased first code point of the first
                    // two words, so "mary jane watson" gives "MJ" and characters outside the basic
                    // plane stay whole.
                    for (String word : crewMember[0].trim().split("\\s+")) {
                        if (!word.isEmpty() && initials.length() < 2) {
                            initials.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
                        }
                    }
                    TextView monogram = UiStyles.createText(activity, initials.toString(), 18,
                            UiStyles.weightSemiBold, UiStyles.colorWarning);
                    monogram.setGravity(Gravity.CENTER);
                    GradientDrawable ring = UiStyles.createOvalDrawable(UiStyles.colorPanel);
                    // The ring is at least 1 px wide, so it cannot round to zero on low-density
                    // screens.
                    ring.setStroke(Math.max(1, UiStyles.dpToPx(activity, 1)), 0x24FFFFFF);
                    monogram.setBackground(ring);

                    FrameLayout avatarFrame = new FrameLayout(activity);
                    avatarFrame.addView(monogram, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Photos are looked up by the trimmed name. When one exists, the
                    // circle-clipped portrait is added above the monogram in the same frame;
                    // otherwise only the initials show.
                    String photoUrl = (String) details.castPhotos.get(
                            crewMember[0] == null ? "" : crewMember[0].trim());
                    if (photoUrl == null) photoUrl = "";
                    if (!photoUrl.isEmpty()) {
                        ImageView portrait = new ImageView(activity);
                        portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        portrait.setOutlineProvider(new CircleOutlineProvider(0));
                        portrait.setClipToOutline(true);
                        avatarFrame.addView(portrait, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageLoader2.loadImage(portrait, photoUrl);
                    }
                    card.addView(avatarFrame, UiStyles.createLayoutParams(activity, 72, 72));

                    TextView personName = UiStyles.createSingleLineText(activity, crewMember[0], 12.5f,
                            UiStyles.weightRegular, UiStyles.colorError);
                    personName.setGravity(Gravity.CENTER);
                    personName.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    // Names and roles are single-line and capped at 96 dp wide, wider than the 72
                    // dp avatar.
                    LinearLayout.LayoutParams nameParams = UiStyles.createLayoutParams(activity, 96, -2);
                    UiStyles.applyMargins(activity, nameParams, 0, 8, 0, 0);
                    card.addView(personName, nameParams);

                    if (!crewMember[1].isEmpty()) {
                        TextView roleName = UiStyles.createSingleLineText(activity, crewMember[1], 11.5f,
                                UiStyles.weightRegular, UiStyles.colorChipFill);
                        roleName.setGravity(Gravity.CENTER);
                        roleName.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                        LinearLayout.LayoutParams roleParams = UiStyles.createLayoutParams(activity, 96, -2);
                        UiStyles.applyMargins(activity, roleParams, 0, 2, 0, 0);
                        card.addView(roleName, roleParams);
                    }

                    LinearLayout.LayoutParams cardParams = UiStyles.createWrapParams();
                    UiStyles.applyMargins(activity, cardParams, 0, 0, 14, 0);
                    crewRow.addView(card, cardParams);
                }
                crewScroll.addView(crewRow);
                LinearLayout.LayoutParams scrollParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, scrollParams, 0, 22, 0, 8);
                castRow.addView(crewScroll, scrollParams);
            }
        }
    }

    /**
     * Joins every season's list in the map's insertion order. The result serves as the play queue
     * and as the order nextEpisode walks. Each call builds a new list, so callers can keep it.
     */
    public final ArrayList<ContentItem> allEpisodes() {
        ArrayList<ContentItem> list = new ArrayList<>();
        for (List<ContentItem> season : episodesBySeason.values()) {
            list.addAll(season);
        }
        return list;
    }

    /**
     * Rebuilds the episode section for the selected season: a header with season chips, episode
     * count and grid/list toggle, then grid cards or detailed rows. It does nothing until
     * seasonData exists. A missing or unknown selected season shows the header over an empty list.
     */
    public final void bindEpisodes() {
        if (seasonData == null) return;
        episodesContainer.removeAllViews();
        List<ContentItem> current = selectedSeason == null
                ? new ArrayList<>() : episodesBySeason.get(selectedSeason);
        if (current == null) current = new ArrayList<>();

        LinearLayout header = UiStyles.createHorizontalLayout(activity);
        TextView heading = UiStyles.createText(activity, LocaleFlags.rtl ? "الحلقات" : "Episodes", 18, UiStyles.weightSemiBold, UiStyles.colorError);
        LinearLayout.LayoutParams headingParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, headingParams, 0, 0, 10, 0);
        header.addView(heading, headingParams);

        HorizontalScrollView seasonScroll = new HorizontalScrollView(activity);
        seasonScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout seasonChips = UiStyles.createHorizontalLayout(activity);
        // One chip per season key in map order. The picked chip gets a filled panel and stronger
        // text, each click handler receives its own season key, and the tag "season-" plus the key
        // identifies the chip by season.
        for (String season : episodesBySeason.keySet()) {
            boolean picked = season.equals(selectedSeason);
            TextView chip = UiStyles.createText(activity,
                    (LocaleFlags.rtl ? "الموسم " : "Season ") + season, 13,
                    picked ? UiStyles.weightMedium : UiStyles.weightRegular, picked ? UiStyles.colorError : UiStyles.colorWarning);
            chip.setGravity(Gravity.CENTER);
            UiStyles.setPaddingDp(chip, 12, 0, 12, 0);
            chip.setBackground(UiStyles.createFocusStateDrawable(
                    picked
                            ? UiStyles.createBorderedDrawable(activity, UiStyles.colorPanel, 999, 1, UiStyles.colorStrokeSubtle)
                            : UiStyles.createBorderedDrawable(activity, Color.TRANSPARENT, 999, 1, Color.TRANSPARENT),
                    UiStyles.createBorderedDrawable(activity, picked ? UiStyles.colorPanel : UiStyles.colorOverlay, 999, 1, UiStyles.colorStrokeSubtle)));
            UiStyles.applyFocusStyle(chip, 999);
            chip.setOnClickListener(new ClickDispatcher(2, this, season));
            chip.setTag("season-" + season);
            LinearLayout.LayoutParams chipParams = UiStyles.createLayoutParams(activity, -2, 30);
            UiStyles.applyMargins(activity, chipParams, 0, 0, 4, 0);
            seasonChips.addView(chip, chipParams);
        }
        seasonScroll.addView(seasonChips);
        header.addView(seasonScroll);

        // LocaleFlags.plural receives the count together with English singular and plural forms
        // and four right-to-left forms to choose from.
        TextView counter = UiStyles.createText(activity,
                LocaleFlags.plural(current.size(),
                        "episode", "episodes",
                        "حلقة واحدة", "حلقتان",
                        "حلقات", "حلقة"), 12.5f, UiStyles.weightRegular, UiStyles.colorChipFill);
        LinearLayout.LayoutParams counterParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, counterParams, 10, 0, 0, 0);
        header.addView(counter, counterParams);
        header.addView(UiStyles.createSpacer(activity));

        LinearLayout viewToggle = UiStyles.createHorizontalLayout(activity);
        viewToggle.setBackground(UiStyles.createBorderedDrawable(activity, UiStyles.colorPanel, 8, 1, UiStyles.colorStrokeSubtle));
        UiStyles.setPaddingDp(viewToggle, 2, 2, 2, 2);
        // Segment 0 is the grid icon and segment 1 the list icon. A segment is active when its
        // mode matches gridView, so exactly one is highlighted.
        String[] icons = {"grid_view", "view_list"};
        for (int i = 0; i < 2; i++) {
            boolean active = (i == 0) == gridView;
            FrameLayout seg = new FrameLayout(activity);
            seg.setBackground(UiStyles.createFocusStateDrawable(
                    active ? UiStyles.createRoundedDrawable(activity, UiStyles.colorSelected, 6)
                            : new GradientDrawable(),
                    UiStyles.createRoundedDrawable(activity, UiStyles.withAlpha(0xFFE6E1E5, 0.20f), 6)));
            UiStyles.applyFocusStyle(seg, 6);
            TextView glyph = UiStyles.createIconView(
                    activity, icons[i], 16, active ? UiStyles.colorError : UiStyles.colorChipFill);
            seg.addView(glyph, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The listener receives true for the grid segment and false for the list segment.
            seg.setOnClickListener(new ToggleClickListener(this, i == 0, 1));
            viewToggle.addView(seg, UiStyles.createLayoutParams(activity, 30, 26));
        }
        header.addView(viewToggle);
        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, headerParams, 0, 36, 0, 14);
        episodesContainer.addView(header, headerParams);

        if (gridView) {
            // Four cards per row.
            LinearLayout gridRow = null;
            for (int i = 0; i < current.size(); i++) {
                // A new row starts at every fourth episode, so ten episodes give rows of 4, 4 and
                // 2.
                if (i % 4 == 0) {
                    gridRow = UiStyles.createHorizontalLayout(activity);
                    gridRow.setGravity(Gravity.TOP);
                    LinearLayout.LayoutParams gridParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, gridParams, 0, 0, 0, 16);
                    episodesContainer.addView(gridRow, gridParams);
                }

                // info.first is used as the thumbnail URL and info.second as the synopsis. An
                // empty thumbnail falls back to the series image.
                ContentItem episode = current.get(i);
                SettingsRepository info = SettingsRepository.fromContentItem(episode);
                LinearLayout card = UiStyles.createVerticalLayout(activity);
                UiStyles.applyFocusStyle(card, 8);
                card.setBackground(UiStyles.createFocusStateDrawable(
                        new GradientDrawable(),
                        UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 8)));
                UiStyles.setPaddingDp(card, 4, 4, 4, 8);

                FrameLayout thumbFrame = new FrameLayout(activity);
                thumbFrame.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.withAlpha(0xFFE6E1E5, 0.08f), 6));
                thumbFrame.setClipToOutline(true);
                ImageView still = new ImageView(activity);
                still.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.loadImage(still, ((String) info.first).isEmpty() ? item.imageUrl : (String) info.first);
                thumbFrame.addView(still, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                card.addView(thumbFrame, UiStyles.createLayoutParams(activity, 190, 107));

                // Grid titles carry the 1-based position within the season, not a stored episode
                // number.
                TextView epTitle = UiStyles.createSingleLineText(activity, (i + 1) + ". " + episode.title, 13, UiStyles.weightSemiBold, UiStyles.colorError);
                LinearLayout.LayoutParams epTitleParams = UiStyles.createLayoutParams(activity, 190, -2);
                UiStyles.applyMargins(activity, epTitleParams, 0, 8, 0, 0);
                card.addView(epTitle, epTitleParams);

                TextView epMeta = UiStyles.createSingleLineText(activity, info.formatSubtitle(), 11.5f, UiStyles.weightRegular, UiStyles.colorChipFill);
                LinearLayout.LayoutParams epMetaParams = UiStyles.createLayoutParams(activity, 190, -2);
                UiStyles.applyMargins(activity, epMetaParams, 0, 3, 0, 0);
                card.addView(epMeta, epMetaParams);

                card.setOnClickListener(new EpisodeClickListener(this, episode, 1));
                LinearLayout.LayoutParams cardParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, cardParams, 0, 0, 12, 0);
                // gridRow is never null here, because index 0 opens the first row.
                gridRow.addView(card, cardParams);
            }
            return;
        }

        // List mode builds, per episode, a number, a thumbnail with scrim, play badge and progress
        // bar, the title with its subtitle, up to two synopsis lines, a watched check and a more
        // icon.
        for (int i = 0; i < current.size(); i++) {
            ContentItem episode = current.get(i);
            SettingsRepository info = SettingsRepository.fromContentItem(episode);
            LinearLayout row = UiStyles.createHorizontalLayout(activity);
            UiStyles.setPaddingDp(row, 8, 10, 12, 10);
            UiStyles.applyFocusStyle(row, 10);
            row.setBackground(UiStyles.createFocusStateDrawable(
                    new GradientDrawable(),
                    UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 10)));

            TextView number = UiStyles.createText(activity, String.valueOf(i + 1), 15, UiStyles.weightSemiBold, UiStyles.colorChipFill);
            number.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams numberParams = UiStyles.createLayoutParams(activity, 36, -2);
            UiStyles.applyMargins(activity, numberParams, 0, 0, 16, 0);
            row.addView(number, numberParams);

            FrameLayout thumb = new FrameLayout(activity);
            thumb.setBackground(UiStyles.createBorderedDrawable(activity, UiStyles.withAlpha(0xFFE6E1E5, 0.08f), 6, 1, UiStyles.withAlpha(0xFFE6E1E5, 0.12f)));
            thumb.setClipToOutline(true);
            ImageView still2 = new ImageView(activity);
            still2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty episode image falls back to the series image when that has text, and to an
            // empty URL otherwise.
            ImageLoader2.loadImage(still2, ((String) info.first).isEmpty() ? StringUtils.hasText(item.imageUrl) ? item.imageUrl : "" : (String) info.first);
            thumb.addView(still2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View scrim = new View(activity);
            scrim.setBackgroundColor(0x5905070B);
            thumb.addView(scrim, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout badge = new FrameLayout(activity);
            badge.setBackground(UiStyles.createOvalDrawable(0xF2F2F4F8));
            TextView badgeGlyph = UiStyles.createIconView(activity, "play_arrow", 18, UiStyles.colorOnLight);
            badge.addView(badgeGlyph, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            thumb.addView(badge, new FrameLayout.LayoutParams(
                    UiStyles.dpToPx(activity, 34), UiStyles.dpToPx(activity, 34), Gravity.CENTER));
            // Progress is looked up by episode id. progress.live counts as finished: the bar fills
            // completely in the neutral colour and the check icon switches to the filled one.
            PlaybackProgress progress = workspace.contentStore.getProgress(XtreamContentType.EPISODE, episode.id);
            if (progress != null) {
                boolean complete = progress.live;
                int percent = progress.getProgressPercent();
                // The bar uses layout weights out of 100, so 37 percent gives weights 37 and 63.
                // It is drawn only when the percent is above zero, even for a finished episode.
                if (percent > 0) {
                    LinearLayout bar = UiStyles.createHorizontalLayout(activity);
                    bar.setBackgroundColor(0x66000000);
                    View filled = new View(activity);
                    filled.setBackgroundColor(complete ? UiStyles.colorNeutral : UiStyles.colorPrimary);
                    bar.addView(filled, new LinearLayout.LayoutParams(0, -1, complete ? 100 : progress.getProgressPercent()));
                    View unfilled = new View(activity);
                    bar.addView(unfilled, new LinearLayout.LayoutParams(0, -1, complete ? 0 : (100 - progress.getProgressPercent())));
                    FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, UiStyles.dpToPx(activity, 3), Gravity.BOTTOM);
                    thumb.addView(bar, barParams);
                }
            }
            LinearLayout.LayoutParams thumbParams = UiStyles.createLayoutParams(activity, 168, 95);
            UiStyles.applyMargins(activity, thumbParams, 0, 0, 16, 0);
            row.addView(thumb, thumbParams);

            LinearLayout meta = UiStyles.createVerticalLayout(activity);
            LinearLayout titleRow = UiStyles.createHorizontalLayout(activity);
            TextView epTitle = UiStyles.createSingleLineText(activity, episode.title, 14.5f, UiStyles.weightSemiBold, UiStyles.colorError);
            titleRow.addView(epTitle, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            String tail = info.formatSubtitle();
            if (!tail.isEmpty()) {
                TextView tailText = UiStyles.createSingleLineText(activity, tail, 12, UiStyles.weightRegular, UiStyles.colorChipFill);
                LinearLayout.LayoutParams tailParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, tailParams, 10, 0, 0, 0);
                titleRow.addView(tailText, tailParams);
            }
            meta.addView(titleRow);

            // The synopsis is limited to two lines with an ellipsis, and left out when empty.
            if (!((String) info.second).isEmpty()) {
                TextView synopsis = UiStyles.createText(activity, (String) info.second, 12.5f, UiStyles.weightRegular, 0xFFB5BBCB);
                synopsis.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                UiStyles.setLineSpacingDp(synopsis, 18.1f);
                synopsis.setMaxLines(2);
                synopsis.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams synopsisParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, synopsisParams, 0, 4, 0, 0);
                meta.addView(synopsis, synopsisParams);
            }
            row.addView(meta, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            boolean seen = progress != null && progress.live;
            TextView check = UiStyles.createIconView(
                    activity, seen ? "check_circle" : "check_circle_outline", 16,
                    seen ? UiStyles.colorNeutral : UiStyles.colorWarning);
            LinearLayout.LayoutParams checkParams = UiStyles.createLayoutParams(activity, 28, 28);
            UiStyles.applyMargins(activity, checkParams, 12, 0, 8, 0);
            row.addView(check, checkParams);
            TextView more = UiStyles.createIconView(activity, "more_horiz", 16, UiStyles.colorWarning);
            row.addView(more, UiStyles.createLayoutParams(activity, 28, 28));

            // List rows and grid cards both open the episode, passing mode 0 here and mode 1 from
            // the grid.
            row.setOnClickListener(new EpisodeClickListener(this, episode, 0));
            LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, rowParams, 0, 0, 0, 2);
            episodesContainer.addView(row, rowParams);
        }
    }

    /**
     * Rebuilds the pill row: year, runtime and genres from details, then the rating, then a
     * quality chip from the best source. Genres are split on commas or slashes and added only
     * while fewer than five pills exist. Example: a year, a runtime and "Drama/Action, Crime, War"
     * give year, runtime, Drama, Action, Crime.
     */
    public final void bindBadges() {
        badgeRow.removeAllViews();
        ArrayList<String> meta = new ArrayList<>();
        if (details != null) {
            String year = extractYear(details.releaseDate);
            if (!year.isEmpty()) meta.add(year);
            String runtime = formatRuntime(details.runtime);
            if (!runtime.isEmpty()) meta.add(runtime);
            for (String genre : details.genres.split("[,/]")) {
                if (!genre.trim().isEmpty() && meta.size() < 5) {
                    meta.add(genre.trim());
                }
            }
        }
        for (String text : meta) {
            TextView pill = UiStyles.createPill(activity, text, UiStyles.colorError, UiStyles.weightMedium);
            LinearLayout.LayoutParams pillParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, pillParams, 0, 0, 6, 0);
            badgeRow.addView(pill, pillParams);
        }
        // Prefers the formatted details rating, else the item's own rating string as it is. A
        // details rating that formats to "" hides the star even when the item has a rating.
        String rating = details != null && !details.rating.isEmpty()
                ? formatRating(details.rating) : item.rating;
        if (!rating.isEmpty()) {
            badgeRow.addView(UiStyles.createPill(activity, "★ " + rating, UiStyles.colorStar, UiStyles.weightSemiBold));
        }
        String info = "";
        if (sources != null) {
            // The highest playable quality decides the badge.
            VideoTrack topPick = null;
            for (Object entry : sources.tracks) {
                VideoTrack candidate = (VideoTrack) entry;
                if (!candidate.isPlayable()) continue;
                // Only playable tracks with a positive height count, and the tallest wins.
                if (candidate.height > 0 && (topPick == null || candidate.height > topPick.height)) {
                    topPick = candidate;
                }
            }
            if (topPick != null) {
                int height = topPick.height;
                Log.i("ZTV", "quality badge id=" + item.id + " q=" + height
                        + " source=" + topPick.source);
                // Height buckets: 2000 and up is 4K, 1000 and up is 1080p, 700 and up is 720p, and
                // anything lower prints as is, so 480 gives "480p".
                if (height >= 2000) info = "4K";
                else if (height >= 1000) info = "1080p";
                else if (height >= 700) info = "720p";
                else info = height + "p";
            }
        }
        if (!info.isEmpty()) {
            TextView chip = UiStyles.createPill(activity, info, UiStyles.colorPrimary, UiStyles.weightBold);
            LinearLayout.LayoutParams chipParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, chipParams, 6, 0, 0, 0);
            badgeRow.addView(chip, chipParams);
        }
        // Hidden when nothing was added, so the row leaves no empty gap under the title.
        badgeRow.setVisibility(badgeRow.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the image and sets its treatment. On API 31 and later, a blurred backdrop gets a 40 dp
     * blur render effect at 45% opacity, and a sharp one has any effect cleared and shows at 60%.
     * Earlier versions have no blur, so a blurred request is only dimmed to 25%.
     */
    public final void loadBackdrop(String url, boolean blurred) {
        ImageLoader2.loadImage(backdropImage, url);
        if (blurred && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            backdropImage.setRenderEffect(BlurEffects.createBlur(
                    UiStyles.dpToPxFloat(activity, 40), UiStyles.dpToPxFloat(activity, 40)));
            backdropImage.setAlpha(0.45f);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BlurEffects.clearEffect(backdropImage);
            backdropImage.setAlpha(0.6f);
        } else {
            backdropImage.setAlpha(blurred ? 0.25f : 0.6f);
        }
    }

    /**
     * Rebuilds the action row and may start the background source lookup. For series the play
     * target is nextEpisode, with a subtitle like "S02E05 · title"; for movies the subtitle shows
     * resume progress or the runtime. It is called from createView, bindDetails and onResume, so
     * lastKey and fetching guard the lookup against repeats.
     */
    public final void bindActions() {
        actionRow.removeAllViews();

        ContentItem playTarget = item;
        String detail = "";
        if (item.type == XtreamContentType.SERIES) {
            playTarget = nextEpisode();
            if (playTarget != null) {
                String season = playTarget.season;
                // slot is the 1-based position within the season list, so index 4 in season "2"
                // gives S02E05. A non-numeric season counts as 1, and an episode not found in the
                // list keeps slot 1.
                int slot = 1;
                StringBuilder marker = new StringBuilder();
                List<ContentItem> seasonEpisodes = episodesBySeason.get(season);
                int order = seasonEpisodes == null ? 0 : seasonEpisodes.indexOf(playTarget);
                if (order >= 0) slot = order + 1;
                int seasonNumber = 1;
                try { seasonNumber = Integer.parseInt(season); } catch (NumberFormatException ignored) { }
                marker.append(String.format(Locale.US, "S%02dE%02d",
                        seasonNumber, Math.max(1, slot)));
                marker.append(" · ").append(playTarget.title);
                detail = marker.toString();
            }
        } else {
            PlaybackProgress progress = workspace.contentStore.getProgress(XtreamContentType.MOVIE, item.id);
            if (progress != null && progress.isResumable()) {
                String resume = "Resume · " + progress.getProgressPercent() + "% watched";
                detail = "استئناف · شوهد " + progress.getProgressPercent() + "%";
                detail = LocaleFlags.rtl ? detail : resume;
            } else if (details != null) {
                detail = formatRuntime(details.runtime);
            }
        }
        // Holds {season, episode} for the target, or {0, 0} for movies and for a series with no
        // target.
        int[] epRef = seasonEpisodeIndex(playTarget);

        // Series wait for their episode list before the sources are looked up.
        if (item.type != XtreamContentType.SERIES || seasonData != null) {
            // The key changes when the target episode changes, so a new lookup runs for it.
            // lastKey and fetching are set before the task is queued, so a rebind in between
            // cannot start a duplicate.
            String requestKey = item.type + ":" + item.id + ":" + epRef[0] + ":" + epRef[1];
            if (!requestKey.equals(lastKey) && !fetching) {
                String streamKey = ChannelKeyResolver.resolve(workspace.sourceStore.getOwnerHost());
                if (streamKey != null && workspace.account != null) {
                    lastKey = requestKey;
                    fetching = true;
                    String kind = item.type == XtreamContentType.SERIES ? "series" : "movie";
                    PlayInfo request = new PlayInfo("", kind, epRef[0], epRef[1], item.id, 0);
                    // Release year sent with the lookup. It stays 0 when details are missing or
                    // hold no year, because parseInt of "" throws.
                    int probeYear = 0;
                    if (details != null) {
                        try {
                            probeYear = Integer.parseInt(extractYear(details.releaseDate));
                        } catch (NumberFormatException ignored) { }
                    }
                    LookupCallback callback = new LookupCallback(0);
                    callback.page = this;
                    callback.kind = kind;
                    callback.season = epRef[0];
                    callback.episode = epRef[1];
                    resolver.executor.execute(new StreamRequestTask(resolver, streamKey, workspace.account,
                            request, item.title, probeYear, callback));
                }
            }
        }
        // The HD and 4K tracks are picked only when isVaultEntitled is true; otherwise both stay
        // null.
        boolean vaultEntitled = WorkspaceActivity.isVaultEntitled();
        VideoTrack bestQuality = vaultEntitled && sources != null ? sources.findHdVideoTrack() : null;
        VideoTrack bestProvider = vaultEntitled && sources != null ? sources.find4KVideoTrack() : null;
        final boolean fourKPremium = sources != null
                && (sources.primary != null ? sources.primary : sources.find4KVideoTrack() != null);
        String playLabel;
        // Resumable movie progress comes first and labels the button Resume. An entitled title
        // flagged premium that has an HD track gets "Watch HD", with the quality as subtitle when
        // no subtitle was set.
        if (item.type == XtreamContentType.MOVIE
                && workspace.contentStore.getProgress(XtreamContentType.MOVIE, item.id) != null
                && workspace.contentStore.getProgress(XtreamContentType.MOVIE, item.id).isResumable()) {
            playLabel = LocaleFlags.rtl ? "استئناف" : "Resume";
        } else if (fourKPremium && vaultEntitled && bestQuality != null) {
            if (detail.isEmpty()) {
                // Tracks 1000 px or taller count as 1080p, anything lower as 720p.
                detail = bestQuality.height >= 1000 ? "1080p" : "720p";
            }
            playLabel = "Watch HD";
        } else {
            playLabel = fourKPremium ? "Watch"
                    : LocaleFlags.rtl ? "تشغيل" : "Play";
        }
        primaryButton = WidgetFactory.createPrimaryButton(activity, "play_arrow", playLabel, detail,
                new TaskDispatcher(this, playTarget, bestQuality, 6));
        // Dimmed when a series has no episode to play yet; the button keeps its click handler.
        if (item.type == XtreamContentType.SERIES && playTarget == null) {
            primaryButton.setAlpha(0.5f);
        }
        LinearLayout.LayoutParams primaryParams = UiStyles.createLayoutParams(activity, -2, ACTION_BTN_H_DP);
        UiStyles.applyMargins(activity, primaryParams, 0, 0, 10, 0);
        actionRow.addView(primaryButton, primaryParams);

        // The 4K button appears for any title flagged premium. Without entitlement it shows a lock
        // and the upsell subtitle, and its listener receives the locked flag, the play target and
        // the 4K track.
        if (fourKPremium) {
            final boolean premiumLocked = !vaultEntitled;
            LinearLayout k = UiStyles.createHorizontalLayout(activity);
            k.setBackground(UiStyles.createFocusStateDrawable(
                    UiStyles.createBorderedDrawable(activity, UiStyles.colorPanel, 10, 1, UiStyles.colorStrokeSubtle),
                    UiStyles.createBorderedDrawable(activity, UiStyles.colorOverlay, 10, 1, UiStyles.colorStrokeSubtle)));
            UiStyles.setPaddingDp(k, 16, 0, 20, 0);
            UiStyles.applyFocusStyle(k, 10);
            LinearLayout labelCol = UiStyles.createVerticalLayout(activity);
            String kLabel = premiumLocked ? "🔒 Watch in 4K" : "Watch in 4K";
            labelCol.addView(UiStyles.createSingleLineText(activity, kLabel, 13.5f, UiStyles.weightSemiBold, UiStyles.colorError));
            TextView kSub = UiStyles.createSingleLineText(activity,
                    premiumLocked ? "with Infinite Vault" : "Best copy · 2160p", 11, UiStyles.weightMedium, UiStyles.colorWarning);
            LinearLayout.LayoutParams subParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, subParams, 0, 2, 0, 0);
            labelCol.addView(kSub, subParams);
            k.addView(labelCol);
            k.setMinimumHeight(UiStyles.dpToPx(activity, ACTION_BTN_H_DP));
            k.setOnClickListener(new WorkspaceClickListener(this, premiumLocked, playTarget, bestProvider));
            LinearLayout.LayoutParams kParams = UiStyles.createLayoutParams(activity, -2, ACTION_BTN_H_DP);
            UiStyles.applyMargins(activity, kParams, 0, 0, 10, 0);
            actionRow.addView(k, kParams);
        }

        String favLabel = LocaleFlags.rtl ? "إضافة إلى المفضلة" : "Add to favorites";
        favoriteButton = WidgetFactory.createIconButton(activity, "favorite_border", favLabel,
                new WorkspaceActionRunnable(this, 2));
        LinearLayout.LayoutParams favParams = UiStyles.createLayoutParams(activity, ACTION_BTN_H_DP, ACTION_BTN_H_DP);
        UiStyles.applyMargins(activity, favParams, 0, 0, 10, 0);
        actionRow.addView(favoriteButton, favParams);
        // For restricted items the button is added but hidden, and its icon is still updated.
        if (AccessPolicy.isRestricted(workspace, item)) favoriteButton.setVisibility(View.GONE);
        updateFavoriteIcon();

        if (item.type == XtreamContentType.MOVIE) {
            String watchedLabel = LocaleFlags.rtl ? "تحديد كمُشاهَد" : "Mark as watched";
            watchedButton = WidgetFactory.createIconButton(activity, "check_circle_outline", watchedLabel,
                    new WorkspaceActionRunnable(this, 3));
            LinearLayout.LayoutParams watchedParams = UiStyles.createLayoutParams(activity, ACTION_BTN_H_DP, ACTION_BTN_H_DP);
            UiStyles.applyMargins(activity, watchedParams, 0, 0, 10, 0);
            actionRow.addView(watchedButton, watchedParams);
            if (AccessPolicy.isRestricted(workspace, item)) watchedButton.setVisibility(View.GONE);
            updateWatchedIcon();
        }

        String moreLabel = LocaleFlags.rtl ? "المزيد" : "More";
        FrameLayout moreButton = WidgetFactory.createIconButton(activity, "more_horiz", moreLabel, null);
        moreButton.setOnClickListener(new ActionClickListener3(2, this));
        actionRow.addView(moreButton, UiStyles.createLayoutParams(activity, ACTION_BTN_H_DP, ACTION_BTN_H_DP));

        // Focus moves only when nothing in this page holds it and this page is on top. The
        // runnable is posted, so it runs after the new button is attached.
        if (scrollView != null && !scrollView.hasFocus() && workspace.currentPage() == this) {
            primaryButton.post(new WorkspaceActionRunnable(this, 4));
        }
    }

    /**
     * Shows a filled, coloured heart when the title's type and id are in favorites, else the
     * outline in the normal text colour.
     */
    public final void updateFavoriteIcon() {
        boolean fav = workspace.favorites.containsId(item.type, item.id);
        TextView glyph = (TextView) favoriteButton.getChildAt(0);
        UiStyles.setIconGlyph(glyph, fav ? "favorite" : "favorite_border");
        glyph.setTextColor(fav ? 0xFFFF6B81 : UiStyles.colorError);
    }

    /**
     * Shows the filled check in the neutral colour when the movie's progress is marked live, else
     * the outline. For series, which have no watchedButton, it does nothing.
     */
    public final void updateWatchedIcon() {
        if (watchedButton == null) return;
        PlaybackProgress movieProgress = workspace.contentStore.getProgress(XtreamContentType.MOVIE, item.id);
        boolean seen = movieProgress != null && movieProgress.live;
        TextView glyph = (TextView) watchedButton.getChildAt(0);
        UiStyles.setIconGlyph(glyph, seen ? "check_circle" : "check_circle_outline");
        int tint = seen ? UiStyles.colorNeutral : UiStyles.colorError;
        glyph.setTextColor(tint);
    }

    /**
     * Picks the episode the play button targets, in three steps. First comes the first stored
     * progress record of a started, unfinished, unrestricted episode of this series. Otherwise it
     * takes the episode after the one with the highest bufferedPosition among this series' history
     * entries, or that episode itself when it is last. Failing both, it takes the first episode.
     * It returns null when no episodes are loaded.
     */
    public final ContentItem nextEpisode() {
        ArrayList<ContentItem> queue = allEpisodes();
        if (queue.isEmpty()) return null;
        ContentStore store = workspace.contentStore;
        ArrayList<ContentItem> unfinished = new ArrayList<>();
        ArrayList entries = store.loadProgress();
        for (int i = 0; i < entries.size(); i++) {
            PlaybackProgress record = ContentStore.parseEntry((JSONObject) entries.get(i));
            if (record != null) {
                ContentItem watched = record.source;
                if (watched.type == XtreamContentType.EPISODE && !record.live && record.position > 0L
                        && !AccessPolicy.isRestricted(workspace, watched)) {
                    unfinished.add(watched);
                }
            }
        }
        // A started but unfinished episode of this series comes first.
        HashSet<Integer> ids = new HashSet<>();
        // Ids of this series' episodes, used to keep progress records from other series out.
        for (ContentItem episode : queue) {
            if (episode.type == XtreamContentType.EPISODE) {
                ids.add(episode.id);
            }
        }
        ContentItem carry = null;
        for (ContentItem candidate : unfinished) {
            if (candidate.type == XtreamContentType.EPISODE && ids.contains(candidate.id)) {
                // Returns the progress record's own item, not the matching entry from the queue.
                carry = candidate;
                break;
            }
        }
        if (carry != null) return carry;
        LinkedHashMap<Integer, PlaybackProgress> history =
                workspace.contentStore.getProgressMap(XtreamContentType.EPISODE);
        ContentItem latest = null;
        long latestTick = -1;
        if (!history.isEmpty()) {
            for (ContentItem episode : queue) {
                if (episode.type != XtreamContentType.EPISODE) continue;
                PlaybackProgress record = history.get(episode.id);
                // Using >= lets a later episode win a tie. Example: history A=100, B=250 with
                // queue A, B, C picks B and returns C.
                if (record != null && record.bufferedPosition >= latestTick) {
                    latestTick = record.bufferedPosition;
                    latest = episode;
                }
            }
        }
        if (latest != null) {
            int idx = -1;
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).id == latest.id) { idx = i; break; }
            }
            if (idx >= 0 && idx + 1 < queue.size()) return queue.get(idx + 1);
            return latest;
        }
        return queue.get(0);
    }

    /**
     * Returns {season, episode} numbers for an episode: the season key parsed as a number (default
     * 1), and the 1-based position in that season's list (at least 1). Season "3" at index 0 gives
     * {3, 1}; movies and a null episode give {0, 0}.
     */
    public final int[] seasonEpisodeIndex(ContentItem episode) {
        if (item.type != XtreamContentType.SERIES || episode == null) return new int[]{0, 0};
        int seasonNumber = 1;
        try { seasonNumber = Integer.parseInt(episode.season); } catch (NumberFormatException ignored) { }
        List<ContentItem> seasonEpisodes = episodesBySeason.get(episode.season);
        int order = seasonEpisodes == null ? 0 : seasonEpisodes.indexOf(episode);
        return new int[]{seasonNumber, Math.max(1, order + 1)};
    }

    /**
     * Records the series id, season and episode on the workspace before playback. Does nothing for
     * movies or a null episode.
     */
    public final void setPlaybackContext(ContentItem episode) {
        if (item == null || item.type != XtreamContentType.SERIES || episode == null) return;
        int[] slot = seasonEpisodeIndex(episode);
        workspace.playbackSeriesId = item.id;
        workspace.playbackSeason = slot[0];
        workspace.playbackEpisode = slot[1];
    }

    /**
     * Starts playback of a chosen track, bucketing its height: 2100 gives 2160, 1500 gives 1080,
     * and anything under 1000 gives 720. After playback starts, a "started" event is reported only
     * when a stream key, an account and watchRequest all exist.
     */
    public final void playWithSource(ContentItem episode, VideoTrack source, List<ContentItem> queue) {
        int quality = source.height;
        int height = quality >= 2000 ? 2160 : quality >= 1000 ? 1080 : 720;
        setPlaybackContext(episode);
        workspace.startPlayback(episode, source.url, queue, height);
        String streamKey = ChannelKeyResolver.resolve(workspace.sourceStore.getOwnerHost());
        if (streamKey != null) {
            Account account = workspace.account;
            if (account != null) {
                PlayInfo request = watchRequest;
                if (request != null) {
                    resolver.reportEvent(streamKey, account, request, "started");
                }
            }
        }
    }

    /**
     * Starts a ticketed source resolution before playing. Without entitlement, a watch request, a
     * stream key or an account, it plays the episode straight away. Otherwise it sets
     * resolvePending, takes a new ticket, posts the two timers with delays from
     * DeckConfig.current, and queues the lookup. The lookup's callback carries the ticket, target
     * height, episode, queue and preferred track, and probeNextSource and both cancel methods
     * compare the ticket with requestId.
     */
    public final void resolveAndPlay(ContentItem episode, ArrayList<ContentItem> queue,
                                     VideoTrack preferredSource, int targetHeight) {
        if (episode == null || resolvePending) return;
        setPlaybackContext(episode);

        String streamKey = ChannelKeyResolver.resolve(workspace.sourceStore.getOwnerHost());
        if (!WorkspaceActivity.isVaultEntitled() || watchRequest == null || streamKey == null || workspace.account == null) {
            workspace.playItem(episode, queue);
            return;
        }
        resolvePending = true;
        int ticket = ++requestId;
        DeckConfig timing = DeckConfig.current;
        timeoutTask = new TimeoutTask(this, ticket, 2);
        mainHandler.postDelayed(timeoutTask, timing.popupAfterMs);
        fallbackTask = new TimeoutTask(this, ticket, 0);
        mainHandler.postDelayed(fallbackTask, timing.popupTimeboxMs);
        int probeYear = 0;
        if (details != null) {
            try { probeYear = Integer.parseInt(extractYear(details.releaseDate)); }
            catch (NumberFormatException ignored) { }
        }
        LookupCallback watchHandle = new LookupCallback(this, ticket, targetHeight, episode, queue, preferredSource);
        resolver.executor.execute(new StreamRequestTask(resolver, streamKey, workspace.account, watchRequest,
                item.title, probeYear, watchHandle));
    }

    /**
     * Takes the resolution path only for the episode the play button targets, and only when
     * sources has tracks, preferring the HD track at 1080. Any other episode plays directly, with
     * the whole series as its queue.
     */
    public final void playItem(ContentItem episode) {
        ContentItem carry = nextEpisode();
        if (carry != null && episode.id == carry.id
                && sources != null && !sources.tracks.isEmpty()) {
            resolveAndPlay(episode, allEpisodes(),
                    sources.findHdVideoTrack(), 1080);
            return;
        }
        setPlaybackContext(episode);
        workspace.playItem(episode, allEpisodes());
    }

    /**
     * Ends the attempt holding this ticket and ignores a stale ticket. Otherwise it bumps
     * requestId, clears the pending flag, removes all three timers and hides the source popup.
     */
    public final void cancelAndNotify(int ticket) {
        if (requestId != ticket) return;
        requestId++;
        resolvePending = false;
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        if (fallbackTask != null) {
            mainHandler.removeCallbacks(fallbackTask);
        }
        if (revealTask != null) {
            mainHandler.removeCallbacks(revealTask);
        }
        workspace.hideSourcePopup();
    }

    /**
     * Does the same as cancelAndNotify but leaves the source popup as it is.
     */
    public final void cancelIfCurrent(int ticket) {
        if (requestId != ticket) return;
        requestId++;
        resolvePending = false;
        if (timeoutTask != null) mainHandler.removeCallbacks(timeoutTask);
        if (fallbackTask != null) mainHandler.removeCallbacks(fallbackTask);
        if (revealTask != null) mainHandler.removeCallbacks(revealTask);
    }

    /**
     * Steps through probe.candidates one at a time. Each call probes the next candidate
     * asynchronously with a callback holding the same ticket and probe state. A stale ticket, or
     * no attempt pending, stops it at once.
     */
    public final void probeNextSource(int ticket, ContentItem episode, List<ContentItem> queue,
                                      int targetHeight, TrackSet streams, ProbeState probe) {
        if (requestId != ticket || !resolvePending) return;

        boolean drained = probe.nextIndex >= probe.candidates.size();
        if (drained) {
            // No candidate left: fall back to the first non-direct link, warmed up once.
            VideoTrack fallback = null;
            for (Object entry : streams.tracks) {
                VideoTrack candidate = (VideoTrack) entry;
                // Only type-1 tracks that are disabled and have a non-empty URL qualify, and the
                // first one in set order is taken.
                if (candidate.trackType != 1 || candidate.enabled || candidate.url.isEmpty()) continue;
                fallback = candidate;
                break;
            }
            // With no fallback link and the probe not marked exhausted, the attempt is cancelled
            // and the episode played without resolution.
            if (fallback == null && !probe.exhausted) {
                cancelAndNotify(ticket);
                workspace.playItem(episode, queue);
                return;
            }
            // The fallback URL is warmed up once per probe state. The reveal task is then
            // scheduled after the 4 s budget, including when no fallback exists but the probe is
            // exhausted.
            if (!probe.probed && fallback != null) {
                probe.probed = true;
                String url = fallback.url;
                if (!url.isEmpty()) {
                    probeQueue.executor.execute(new WarmupTask(url, 0));
                }
            }
            revealTask = new PlaybackTask(this, ticket, probe, targetHeight, episode, queue);
            mainHandler.postDelayed(revealTask, PROBE_BUDGET_MS);
            return;
        }

        // The post-increment moves the cursor before the probe result arrives, so the next call
        // takes the following candidate.
        VideoTrack candidateSource = (VideoTrack) probe.candidates.get(probe.nextIndex++);
        probeQueue.probeAsync(candidateSource.url,
                new LookupCallback(this, ticket, episode,
                        candidateSource, queue, targetHeight, streams, probe));
    }

    /**
     * Puts the fixed backdrop and the content column in one FrameLayout inside the ScrollView, so
     * both scroll together and the hero overlaps the backdrop. It then shows the item's own image
     * as poster and as blurred backdrop, fills the kicker, and binds badges and actions so the
     * button row exists at once. Last, it starts loading details.
     */
    @Override
    public final View createView() {
        scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        // Clipping is turned off down the tree, so the poster's elevation shadow and other
        // children are not cut at parent bounds.
        scrollView.setClipChildren(false);
        scrollView.setSmoothScrollingEnabled(true);

        FrameLayout root = new FrameLayout(activity);
        root.setClipChildren(false);

        backdropFrame = new FrameLayout(activity);
        backdropFrame.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        backdropFrame.setClipToOutline(true);
        backdropImage = new ImageView(activity);
        backdropImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdropImage.setAlpha(0.55f);
        backdropFrame.addView(backdropImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The left-to-right shade goes from 92% to 15% of the outline colour, and the
        // bottom-to-top shade goes from solid at the bottom edge to transparent at the top.
        View sideShade = new View(activity);
        sideShade.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        UiStyles.withAlpha(UiStyles.colorOutline, 0.92f),
                        UiStyles.withAlpha(UiStyles.colorOutline, 0.55f),
                        UiStyles.withAlpha(UiStyles.colorOutline, 0.15f)}));
        backdropFrame.addView(sideShade, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View topShade = new View(activity);
        topShade.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{
                        UiStyles.colorOutline,
                        UiStyles.withAlpha(UiStyles.colorOutline, 0.35f),
                        UiStyles.withAlpha(UiStyles.colorOutline, 0.0f)}));
        backdropFrame.addView(topShade, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The backdrop is added first, so the content column added later draws on top of it.
        root.addView(backdropFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiStyles.dpToPx(activity, BACKDROP_PINNED_HEIGHT_DP)));

        contentLayout = UiStyles.createVerticalLayout(activity);
        contentLayout.setClipChildren(false);

        FrameLayout heroLayout = new FrameLayout(activity);
        // The minimum height and bottom gravity keep the poster and text at the bottom of at least
        // 432 dp.
        heroLayout.setMinimumHeight(UiStyles.dpToPx(activity, HERO_MIN_HEIGHT_DP));
        LinearLayout heroColumns = UiStyles.createHorizontalLayout(activity);
        heroColumns.setGravity(Gravity.BOTTOM);
        UiStyles.setPaddingDp(heroColumns, HERO_PAD_H_DP, 40, HERO_PAD_H_DP, 0);
        heroColumns.setClipChildren(false);

        FrameLayout posterFrame = new FrameLayout(activity);
        posterFrame.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{0xFF2A2A2A, 0xFF1A1A1A}));
        posterFrame.setClipToOutline(true);
        posterFrame.setOutlineProvider(new CornerOutline(this, 0));
        posterFrame.setElevation(UiStyles.dpToPxFloat(activity, 18));
        posterImage = new ImageView(activity);
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterFrame.addView(posterImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams posterParams = UiStyles.createLayoutParams(activity, POSTER_WIDTH_DP, POSTER_HEIGHT_DP);
        UiStyles.applyMargins(activity, posterParams, 0, 0, POSTER_GAP_DP, 0);
        heroColumns.addView(posterFrame, posterParams);

        LinearLayout textCol = UiStyles.createVerticalLayout(activity);

        kickerText = UiStyles.createSingleLineText(activity, "", 11, UiStyles.weightSemiBold, UiStyles.colorWarning);
        kickerText.setLetterSpacing(0.12f);
        textCol.addView(kickerText);

        // The title is clipped to two lines with an ellipsis.
        titleText = UiStyles.createText(activity, item.title, 40, UiStyles.weightBold, UiStyles.colorError);
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        LinearLayout.LayoutParams titleParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, titleParams, 0, 14, 0, 0);
        textCol.addView(titleText, titleParams);

        badgeRow = UiStyles.createHorizontalLayout(activity);
        LinearLayout.LayoutParams badgesParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, badgesParams, 0, 14, 0, 0);
        textCol.addView(badgeRow, badgesParams);

        overviewText = UiStyles.createText(activity, "", 13.5f, UiStyles.weightRegular, UiStyles.colorMuted);
        UiStyles.setLineSpacingDp(overviewText, 20.9f);
        overviewText.setMaxLines(3);
        overviewText.setEllipsize(TextUtils.TruncateAt.END);
        overviewText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        LinearLayout.LayoutParams overviewParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, overviewParams, 0, 14, 0, 0);
        textCol.addView(overviewText, overviewParams);

        actionRow = UiStyles.createHorizontalLayout(activity);
        actionRow.setClipChildren(false);
        LinearLayout.LayoutParams actionParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, actionParams, 0, 14, 0, 0);
        textCol.addView(actionRow, actionParams);

        infoSection = UiStyles.createVerticalLayout(activity);
        LinearLayout.LayoutParams infoParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, infoParams, 0, 14, 0, 0);
        textCol.addView(infoSection, infoParams);

        heroColumns.addView(textCol, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        heroLayout.addView(heroColumns, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        contentLayout.addView(heroLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        castRow = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(castRow, HERO_PAD_H_DP, 0, HERO_PAD_H_DP, 0);
        contentLayout.addView(castRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        episodesContainer = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(episodesContainer, HERO_PAD_H_DP, 0, HERO_PAD_H_DP, 24);
        contentLayout.addView(episodesContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        root.addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Until details load, the item's image serves as both the poster and the blurred backdrop;
        // bindDetails later swaps in the sharp details backdrop.
        String posterUrl = StringUtils.hasText(item.imageUrl) ? item.imageUrl : "";
        ImageLoader2.loadImage(posterImage, posterUrl);
        loadBackdrop(posterUrl, true);

        String kind = item.type == XtreamContentType.SERIES
                ? (LocaleFlags.rtl ? "مسلسل" : "Series")
                : (LocaleFlags.rtl ? "فيلم" : "Movie");
        // Upper-cased with Locale.ROOT, so the casing does not change with the device language.
        kickerText.setText(PrefsUtil.labelBuilder(kind, " · ").append(workspace.playlistTitle()).toString().toUpperCase(Locale.ROOT));

        bindBadges();
        bindActions();

        int titleId = item.id;
        ContentFilter loader = workspace.contentFilter;
        // Series ask the content filter for details with a mode-0 handler and show a heading and
        // three skeleton rows. Movies use cached details synchronously when present.
        if (item.type == XtreamContentType.SERIES) {
            loader.requestDetails(titleId, new ScreenResultHandler(0, this));
            // Placeholder rows until the episodes arrive.
            episodesContainer.removeAllViews();
            LinearLayout shimmerHeader = UiStyles.createHorizontalLayout(activity);
            TextView loadingHeading = UiStyles.createText(activity, LocaleFlags.rtl ? "الحلقات" : "Episodes", 18, UiStyles.weightSemiBold, UiStyles.colorError);
            shimmerHeader.addView(loadingHeading);
            LinearLayout.LayoutParams shimmerHeaderParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, shimmerHeaderParams, 0, 36, 0, 0);
            episodesContainer.addView(shimmerHeader, shimmerHeaderParams);
            for (int i = 0; i < 3; i++) {
                LinearLayout shimmerRow = UiStyles.createHorizontalLayout(activity);
                UiStyles.setPaddingDp(shimmerRow, 8, 10, 12, 10);
                View shimNum = WidgetFactory.createSkeletonBar(activity, 20, 12);
                LinearLayout.LayoutParams shimNumParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, shimNumParams, 8, 0, 24, 0);
                shimmerRow.addView(shimNum, shimNumParams);
                View shimThumb = new View(activity);
                shimThumb.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.withAlpha(0xFFE6E1E5, 0.08f), 6));
                LinearLayout.LayoutParams shimThumbParams = UiStyles.createLayoutParams(activity, EP_THUMB_W_DP, EP_THUMB_H_DP);
                UiStyles.applyMargins(activity, shimThumbParams, 0, 0, 16, 0);
                shimmerRow.addView(shimThumb, shimThumbParams);
                LinearLayout shimText = UiStyles.createVerticalLayout(activity);
                shimText.addView(WidgetFactory.createSkeletonBar(activity, 180, 12));
                View shimDesc = WidgetFactory.createSkeletonBar(activity, 320, 9);
                LinearLayout.LayoutParams shimDescParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, shimDescParams, 0, 12, 0, 0);
                shimText.addView(shimDesc, shimDescParams);
                shimmerRow.addView(shimText);
                LinearLayout.LayoutParams shimRowParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, shimRowParams, 0, 12, 0, 0);
                episodesContainer.addView(shimmerRow, shimRowParams);
            }
        } else {
            ScreenResultHandler detailsLoader = new ScreenResultHandler(1, this);
            // A cached entry goes straight to the handler. Otherwise a fetch task runs on the
            // settings executor; with no account nothing is requested and details stay null.
            ContentDetails hit = (ContentDetails) loader.detailsById.get(titleId);
            if (hit != null) {
                detailsLoader.onResult(hit);
            } else {
                Account account = loader.account;
                if (account != null) {
                    SettingsRepository settings = loader.settings;
                    RefreshCallback refresh = new RefreshCallback(loader, titleId, detailsLoader, 1);
                    ((ExecutorService) settings.first).execute(
                            new TrackFetchTask(settings, refresh, account, titleId, 1));
                }
            }
        }

        return scrollView;
    }

    @Override
    public final View getUnderlayView() {
        // Returns the parent's content view as the view kept below this page.
        return parent != null ? parent.getContentView() : null;
    }

    @Override
    public final void handleBack() {
        // Back goes to the parent while it still has a view; otherwise it only refocuses the play
        // button.
        if (parent != null && parent.getContentView() != null) {
            parent.handleBack();
        } else {
            requestInitialFocus();
        }
    }

    @Override
    public final void release() {
        // shutdownNow interrupts running probes and drops queued ones. Passing null to
        // removeCallbacksAndMessages clears everything queued on the prober's handler.
        probeQueue.executor.shutdownNow();
        probeQueue.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onHidden() {
        // Passing requestId itself always matches, so hiding the page always cancels a pending
        // resolution, without hiding the popup.
        cancelIfCurrent(requestId);
    }

    @Override
    public final void onResume() {
        // Rebinds on return, for example after playback, so the progress, resume label and next
        // episode match the new history.
        bindActions();
        if (item.type == XtreamContentType.SERIES) {
            bindEpisodes();
        }
    }

    @Override
    public final void onSearch(String query) {
        // Blank queries are ignored. Any other query closes this page and runs the search on the
        // parent.
        if (parent == null || query == null || query.trim().isEmpty()) return;
        workspace.popPage();
        parent.onSearch(query);
    }

    @Override
    public final void requestInitialFocus() {
        if (primaryButton != null) primaryButton.requestFocus();
    }

    @Override
    public final ItemInfo getActionButton() {
        // Returns null until bindActions has built the button. vaultAvailable is filled with
        // whether the movie has resumable progress, and seriesView with the item type.
        if (primaryButton == null) return null;
        boolean hasResume = item.type == XtreamContentType.MOVIE
                && workspace.contentStore.getProgress(XtreamContentType.MOVIE, item.id) != null
                && workspace.contentStore.getProgress(XtreamContentType.MOVIE, item.id).isResumable();
        boolean series = item.type == XtreamContentType.SERIES;
        SessionOptions options = new SessionOptions();
        options.owner = this;
        options.vaultAvailable = hasResume;
        options.seriesView = series;
        return options;
    }

    @Override
    public final String getTitle() {
        // Reuses the parent's title when there is a parent, else the default title.
        return parent != null ? parent.getTitle() : super.getTitle();
    }

    @Override
    public final String getSubtitle() {
        // Reuses the parent's subtitle, or none without a parent.
        return parent != null ? parent.getSubtitle() : null;
    }

    /** A related item opens like a chosen episode. */
    public final void openItem(ContentItem episode) {
        playItem(episode);
    }

    /**
     * Makes the same choice as the play button's target.
     */
    public final ContentItem findCurrentEpisode() {
        return nextEpisode();
    }

    /**
     * Returns the first episode of the first season in map order, or null before episodes load.
     */
    public final ContentItem firstEpisode() {
        ArrayList<ContentItem> all = allEpisodes();
        return all.isEmpty() ? null : all.get(0);
    }
}
