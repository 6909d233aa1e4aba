/*
 * Shows the detail overlay for one movie or series and starts its playback. createView builds the
 * backdrop, poster, badges, action buttons and cast strip, adds the season tabs and episode list
 * for a series, and may prefetch an HD copy in the background. Play requests go through
 * requestPlay. It either reuses the last resolved copy or posts two timeouts and runs a vault
 * lookup tagged with a request token. play then picks a target height and hands the host activity
 * a content item, plus a full episode playlist for a series. Title, subtitle, page type, search
 * and focus defer to the page that was current when this one was built.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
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
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Each instance serves one item, and the request state below belongs to the page, so a new page
 * starts with no cached copy and a fresh token.
 */
public final class VodDetailPage extends BasePage {

    public final RemoteItem item;
    public final WorkspaceActivity activity;
    /**
     * Captured from activity.currentPage() in the constructor. When it is null, the title,
     * subtitle, page type and focus fall back to this page's own behaviour.
     */
    public final BasePage parent;
    /**
     * Holds the executor on which lookups, prefetches and copy reports run; play, requestPlay and
     * createView read its executor directly.
     */
    public final StreamApi playbackExecutor = new StreamApi(9);
    /**
     * Season whose episodes bindEpisodes lists and whose first episode findResumeEpisode falls
     * back to. It starts at 1 and the constructor replaces it with the first season's number when
     * any season exists.
     */
    public int selectedSeason = 1;
    /**
     * Quality key that requestPlay compares with the requested quality before it reuses the last
     * resolved copy.
     */
    public String lastKey = "";
    public ImageView posterImage;
    public ImageView backdropImage;
    public TextView titleView;
    public TextView synopsisView;
    public TextView genreLabel;
    public LinearLayout badgeRow;
    public LinearLayout primaryButton;
    public LinearLayout episodeRow;
    public LinearLayout actionRow;
    public LinearLayout castRow;
    public ScrollView scrollView;
    /**
     * Token of the newest request. requestPlay increments it for each lookup. Both cancel methods
     * act only when handed the current value and then increment it again, so the old token no
     * longer matches.
     */
    public int requestId;
    /**
     * Set while a lookup is in flight; requestPlay returns at once while it is true, so repeated
     * clicks start at most one lookup.
     */
    public boolean loading;
    public RequestTimeout primaryTimeout;
    public RequestTimeout fallbackTimeout;
    /**
     * Bound to the main looper, so timeouts posted through it run on the UI thread and the cancel
     * methods can remove them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set just before the background HD prefetch is queued, so a later createView on this page
     * does not queue it again.
     */
    public boolean hdResolved;
    /**
     * The last resolved copy, its season and episode pair, and the uptime of its use. requestPlay
     * reuses the copy only when all three fit the new request.
     */
    public PlayableCopy lastPlayable;
    public int[] lastSelection;
    public long lastPlayTime;

    /**
     * Reads the current page before this one is shown, so it must be built while the page it
     * overlays is still current. With no seasons, selectedSeason stays 1.
     */
    public VodDetailPage(WorkspaceActivity activity, RemoteItem item) {
        super(activity);
        this.item = item;
        this.activity = activity;
        this.parent = activity.currentPage();
        ArrayList seasons = item.seasons;
        if (!seasons.isEmpty()) {
            selectedSeason = ((Season) seasons.get(0)).number;
        }
    }

    @Override
    public final PageType getPageType() {
        if (parent != null) {
            return parent.getPageType();
        }
        if (item.isSeries()) return PageType.SERIES;
        return PageType.VOD;
    }

    /**
     * Drops the request identified by token only if it is still the newest. The increment
     * invalidates the token, clearing loading lets a new request start, and both pending timeouts
     * are removed. A token that no longer matches does nothing, so a late caller cannot cancel a
     * newer request.
     */
    public final void cancelRequest(int token) {
        if (requestId != token) return;
        requestId++;
        loading = false;
        if (primaryTimeout != null) handler.removeCallbacks(primaryTimeout);
        if (fallbackTimeout != null) handler.removeCallbacks(fallbackTimeout);
    }

    /**
     * Same cancellation as cancelRequest, followed by clearing the host's busy state. With a stale
     * token the busy state is left untouched.
     */
    public final void cancelPendingRequest(int token) {
        if (requestId != token) return;
        requestId++;
        loading = false;
        if (primaryTimeout != null) handler.removeCallbacks(primaryTimeout);
        if (fallbackTimeout != null) handler.removeCallbacks(fallbackTimeout);
        host.clearBusy();
    }

    /**
     * Builds the content item for one episode. The title comes from a season with the given number
     * whose episode list holds that episode number. If no title is found, the label falls back to
     * a code such as S02E05.
     */
    public final ContentItem episodeEntry(int seasonNumber, int episodeNumber) {
        ArrayList seasons = item.seasons;
        int size = seasons.size();
        String title = "";
        for (int i = 0; i < size; i++) {
            Season season = (Season) seasons.get(i);
            if (season.number != seasonNumber) {
                continue;
            }
            ArrayList episodes = season.episodes;
            int episodeCount = episodes.size();
            for (int j = 0; j < episodeCount; j++) {
                Episode episode = (Episode) episodes.get(j);
                if (episode.number == episodeNumber) {
                    title = episode.title;
                    break;
                }
            }
        }
        String label = title.isEmpty()
                ? String.format(Locale.US, "S%02dE%02d", seasonNumber, episodeNumber)
                : title;
        // Episode ids are derived from the series id and the season and episode numbers
        int offset = Math.min(episodeNumber, 99) + Math.min(seasonNumber, 99) * 100;
        // Example: series id 50000, season 2, episode 5 gives offset 205 and id 49795. Both
        // numbers are clamped to 99 first. findResumeEpisode computes the same id for its history
        // lookup, so the two formulas must change together. The season number is passed on as
        // text.
        return new ContentItem(XtreamContentType.EPISODE, item.name + " \u2014 " + label,
                item.numericId - offset, String.valueOf(seasonNumber), item.coverUrl, item.plot, "mkv");
    }

    /**
     * Builds one focusable episode row: a fixed 36dp number column, then the title above the
     * SxxEyy code. An empty title is replaced by a localized label followed by the episode number.
     * Clicks go to an EpisodeClickListener that carries the season and episode numbers.
     */
    public final LinearLayout createEpisodeRow(String title, int seasonNumber, int episodeNumber) {
        LinearLayout row = UiStyles.createHorizontalLayout(activity);
        UiStyles.setPaddingDp(row, 8.0F, 10.0F, 12.0F, 10.0F);
        UiStyles.setCornerRadius(row, 10.0F);
        row.setBackground(UiStyles.createFocusStateDrawable(new GradientDrawable(), UiStyles.createRoundedDrawable(activity, UiStyles.colorSurface, 10.0F)));
        String numberText = String.valueOf(episodeNumber);
        int textColor = UiStyles.colorLight;
        TextView numberView = UiStyles.createText(activity, numberText, 15.0F, UiStyles.weightMedium, textColor);
        // Gravity 17 centres the number in its column.
        numberView.setGravity(17);
        LinearLayout.LayoutParams numberParams = UiStyles.createLayoutParams(activity, 36.0F, -2.0F);
        UiStyles.applyMargins(activity, numberParams, 0.0F, 0.0F, 16.0F, 0.0F);
        row.addView(numberView, numberParams);
        LinearLayout texts = UiStyles.createVerticalLayout(activity);
        texts.addView(UiStyles.createText(activity,
                title.isEmpty()
                ? new StringBuilder().append(Lang.arabic ? "\u0627\u0644\u062d\u0644\u0642\u0629 " : "Episode ").append(episodeNumber)
                .toString() : title, 14.5F, UiStyles.weightBold, textColor));
        // The code pads each number to two digits with Locale.US, so season 1 episode 7 shows
        // S01E07.
        TextView codeView = UiStyles.createText(activity, String.format(Locale.US, "S%02dE%02d", seasonNumber, episodeNumber),
                12.0F, UiStyles.weightMedium, UiStyles.colorWarning);
        LinearLayout.LayoutParams codeParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, codeParams, 0.0F, 4.0F, 0.0F, 0.0F);
        texts.addView(codeView, codeParams);
        // Width 0 with weight 1 lets the text column take the rest of the row after the number
        // column.
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0F));
        row.setOnClickListener(new EpisodeClickListener(this, seasonNumber, episodeNumber));
        return row;
    }

    /**
     * Starts playback of an already resolved copy, then reports that copy in the background.
     */
    public final void play(PlayableCopy copy, int seasonNumber, int episodeNumber, String quality) {
        String source = copy.heightSource;
        String url = copy.url;
        // Target resolution: the measured height if known, else the reported one
        int height = 720;
        int measured;
        // A measured height is used only when heightSource says so and the value is positive. 2000
        // and up maps to 2160, 1000 to 1999 maps to 1080, and anything lower keeps 720, so a
        // measured 800 stays 720.
        if ("measured".equals(source) && (measured = copy.measuredHeight) > 0) {
            if (measured >= 2000) {
                height = 2160;
            } else if (measured >= 1000) {
                height = 1080;
            }
        } else {
            // The reported height uses the same bands, but below 700 it is raised to 1080, or to
            // 2160 when the quality key is "4k". Values from 700 to 999 keep 720. Example:
            // reported 480 with quality "hd" gives 1080.
            int reported = copy.reportedHeight;
            if (reported >= 2000) {
                height = 2160;
            } else if (reported >= 1000) {
                height = 1080;
            } else if (reported < 700) {
                height = "4k".equals(quality) ? 2160 : 1080;
            }
        }
        WorkspaceActivity host = this.host;
        // For a series, the playlist lists every episode of every season in list order. It is
        // built through episodeEntry, so its ids match the entry being started.
        if (item.isSeries()) {
            ArrayList playlist = new ArrayList<>();
            ArrayList seasons = item.seasons;
            int size = seasons.size();
            for (int i = 0; i < size; i++) {
                Season season = (Season) seasons.get(i);
                ArrayList episodes = season.episodes;
                int episodeCount = episodes.size();
                for (int j = 0; j < episodeCount; j++) {
                    Episode episode = (Episode) episodes.get(j);
                    playlist.add(episodeEntry(season.number, episode.number));
                }
            }
            host.startPlayback(episodeEntry(seasonNumber, episodeNumber), url, playlist, height);
        } else {
            double rating = item.rating;
            // Movies get no playlist and carry the rating as one-decimal text, or an empty string
            // when the rating is not positive.
            String ratingText = rating > 0.0 ? String.format(Locale.US, "%.1f", rating) : "";
            host.startPlayback(new ContentItem(XtreamContentType.MOVIE, item.name, item.numericId, item.coverUrl,
                    item.plot, ratingText), url, null, height);
        }
        // The copy is reported only when the owner host yields an account key and a vault client
        // exists. The report runs on the playback executor, so play returns straight away.
        String server = StringUtils.accountKey(host.sourceStore.getOwnerHost());
        if (server != null) {
            VaultClient client = host.vaultClient;
            if (client != null) {
                Executor executor = playbackExecutor.executor;
                executor.execute(new ReportCopyTask(client, item, copy, seasonNumber, episodeNumber, server));
            }
        }
    }

    /**
     * Rebuilds the action row from scratch, so it can run again after vault access changes. For a
     * series with a resume point, the primary button subtitle shows that code, such as S01E03.
     * Otherwise the subtitle depends on vault access.
     */
    public final void bindActions() {
        actionRow.removeAllViews();
        // Vault access is read once here; the labels and listeners keep that value until
        // bindActions runs again.
        boolean unlocked = WorkspaceActivity.hasVaultAccess();
        int[] resume = findResumeEpisode();
        String vaultHint = "with Infinite Vault";
        String subtitle = item.isSeries() && resume != null
                ? String.format(Locale.US, "S%02dE%02d", resume[0], resume[1])
                : unlocked ? "Best copy" : "with Infinite Vault";
        // primaryButton is replaced on each call; requestInitialFocus focuses whichever instance
        // is current.
        PlayClickListener playListener = new PlayClickListener(0, this, resume, unlocked);
        primaryButton = WidgetFactory.createIconButton(activity, "play_arrow", "Watch HD", subtitle, playListener);
        LinearLayout.LayoutParams playParams = UiStyles.createLayoutParams(activity, -2.0F, 44.0F);
        UiStyles.applyMargins(activity, playParams, 0.0F, 0.0F, 10.0F, 0.0F);
        actionRow.addView(primaryButton, playParams);

        LinearLayout fourKButton = UiStyles.createHorizontalLayout(activity);
        fourKButton.setBackground(UiStyles.createFocusStateDrawable(UiStyles.createBorderedDrawable(activity, UiStyles.colorSurface, 10.0F, 1.0F, UiStyles.colorStrokeSubtle),
                UiStyles.createBorderedDrawable(activity, UiStyles.colorFocus, 10.0F, 1.0F, UiStyles.colorStrokeSubtle)));
        UiStyles.setPaddingDp(fourKButton, 16.0F, 0.0F, 20.0F, 0.0F);
        UiStyles.setCornerRadius(fourKButton, 10.0F);
        LinearLayout texts = UiStyles.createVerticalLayout(activity);
        // Without vault access, the 4K label gets a lock prefix and the hint shows the add-on text
        // instead of the 2160p note.
        texts.addView(UiStyles.createText(activity, !unlocked ? "\ud83d\udd12 ".concat("Watch in 4K") : "Watch in 4K", 13.5F,
                UiStyles.weightBold, UiStyles.colorLight));
        TextView hintView = UiStyles.createText(activity, unlocked ? "Best copy \u00b7 2160p" : vaultHint, 11.0F,
                UiStyles.weightRegular, UiStyles.colorPrimary);
        LinearLayout.LayoutParams hintParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, hintParams, 0.0F, 2.0F, 0.0F, 0.0F);
        texts.addView(hintView, hintParams);
        fourKButton.addView(texts);
        fourKButton.setMinimumHeight(UiStyles.dpToPx(activity, 44.0F));
        // The 4K listener receives the locked flag and the same resume pair as the primary button.
        fourKButton.setOnClickListener(new FourKClickListener(this, !unlocked, resume));
        LinearLayout.LayoutParams fourKParams = UiStyles.createLayoutParams(activity, -2.0F, 44.0F);
        UiStyles.applyMargins(activity, fourKParams, 0.0F, 0.0F, 10.0F, 0.0F);
        actionRow.addView(fourKButton, fourKParams);
    }

    /**
     * Rebuilds the episodes section: a heading, a horizontally scrolling strip of season tabs,
     * then one row per episode of the selected season. If no season has the selected number, only
     * the header is shown.
     */
    public final void bindEpisodes() {
        episodeRow.removeAllViews();
        LinearLayout header = UiStyles.createHorizontalLayout(activity);
        TextView heading = UiStyles.createText(activity, LocaleFlags.arabic ? "\u0627\u0644\u062d\u0644\u0642\u0627\u062a" : "Episodes",
                18.0F, UiStyles.weightBold, UiStyles.colorLight);
        LinearLayout.LayoutParams headingParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, headingParams, 0.0F, 0.0F, 10.0F, 0.0F);
        header.addView(heading, headingParams);
        HorizontalScrollView seasonScroller = new HorizontalScrollView(activity);
        seasonScroller.setHorizontalScrollBarEnabled(false);
        LinearLayout seasonTabs = UiStyles.createHorizontalLayout(activity);
        ArrayList seasons = item.seasons;
        int size = seasons.size();
        for (int i = 0; i < size; i++) {
            int number = ((Season) seasons.get(i)).number;
            // The selected tab is bold in the primary colour on a bordered surface. The other tabs
            // use regular weight on a transparent background, and every tab has a focused state.
            boolean selected = number == selectedSeason;
            TextView tab = UiStyles.createText(activity,
                    new StringBuilder().append(Lang.arabic ? "\u0627\u0644\u0645\u0648\u0633\u0645 " : "Season ").append(number)
                    .toString(), 13.0F, selected ? UiStyles.weightBold : UiStyles.weightRegular, selected ? UiStyles.colorPrimary : UiStyles.colorWarning);
            tab.setGravity(17);
            UiStyles.setPaddingDp(tab, 12.0F, 0.0F, 12.0F, 0.0F);
            tab.setBackground(UiStyles.createFocusStateDrawable(
                    selected ? UiStyles.createBorderedDrawable(activity, UiStyles.colorSurface, 999.0F, 1.0F, UiStyles.colorStrokeSubtle)
                            : UiStyles.createBorderedDrawable(activity, 0, 999.0F, 1.0F, 0),
                    UiStyles.createBorderedDrawable(activity, selected ? UiStyles.colorSurface : UiStyles.colorFocus, 999.0F, 1.0F, UiStyles.colorStrokeSubtle)));
            // A 999dp radius rounds the tab ends fully at any tab height used here.
            UiStyles.setCornerRadius(tab, 999.0F);
            // Each tab's listener carries its own season number.
            tab.setOnClickListener(new ValueClickListener(this, number, 3));
            LinearLayout.LayoutParams tabParams = UiStyles.createLayoutParams(activity, -2.0F, 30.0F);
            UiStyles.applyMargins(activity, tabParams, 0.0F, 0.0F, 4.0F, 0.0F);
            seasonTabs.addView(tab, tabParams);
        }
        seasonScroller.addView(seasonTabs);
        header.addView(seasonScroller);
        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, headerParams, 0.0F, 36.0F, 0.0F, 14.0F);
        episodeRow.addView(header, headerParams);

        Season current = null;
        for (int i = 0; i < size; i++) {
            Season season = (Season) seasons.get(i);
            if (season.number == selectedSeason) {
                current = season;
                break;
            }
        }
        if (current != null) {
            int number = current.number;
            ArrayList episodes = current.episodes;
            if (episodes.isEmpty()) {
                // No episode list, only a count: number the rows from 1
                for (int episode = 1; episode <= current.episodeCount; episode++) {
                    // A count of zero or less adds no rows. These rows get empty titles, so each
                    // one shows the localized label with its number.
                    LinearLayout row = createEpisodeRow("", number, episode);
                    LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, rowParams, 0.0F, 0.0F, 0.0F, 2.0F);
                    episodeRow.addView(row, rowParams);
                }
            } else {
                int episodeCount = episodes.size();
                for (int i = 0; i < episodeCount; i++) {
                    Episode episode = (Episode) episodes.get(i);
                    LinearLayout row = createEpisodeRow(episode.title, number, episode.number);
                    LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, rowParams, 0.0F, 0.0F, 0.0F, 2.0F);
                    episodeRow.addView(row, rowParams);
                }
            }
        }
    }

    /**
     * Resolves and plays a copy for the given quality and episode. While an earlier lookup is in
     * flight, the call is ignored.
     */
    public final void requestPlay(String quality, int seasonNumber, int episodeNumber) {
        if (loading) {
            return;
        }
        PlayableCopy copy = lastPlayable;
        // The cached copy counts only if it is still playable and was resolved for the same
        // quality key.
        if (copy != null && copy.isPlayable() && quality.equals(lastKey)) {
            int[] selection = lastSelection;
            // Reuse the last resolved copy of the same episode for two minutes
            if (selection != null && selection[0] == seasonNumber && selection[1] == episodeNumber
                    && SystemClock.uptimeMillis() - lastPlayTime <= 120000L) {
                play(lastPlayable, seasonNumber, episodeNumber, quality);
                return;
            }
        }
        // A lookup needs both an account key for the owner host and a vault client. Without them,
        // the user gets a toast and nothing loads.
        String server = StringUtils.accountKey(host.sourceStore.getOwnerHost());
        if (server != null && host.vaultClient != null) {
            loading = true;
            // The new token is stored before anything is posted, so the timeouts and the callback
            // all carry the value the cancel methods will accept.
            int token = requestId + 1;
            requestId = token;
            RemoteConfig config = RemoteConfig.INSTANCE;
            // Two timeouts, tagged 0 and 1, are posted with the first and second delays from
            // RemoteConfig; cancelling the request removes both.
            primaryTimeout = new RequestTimeout(this, token, 0);
            handler.postDelayed(primaryTimeout, config.firstTimeoutMs);
            fallbackTimeout = new RequestTimeout(this, token, 1);
            handler.postDelayed(fallbackTimeout, config.secondTimeoutMs);
            StreamApi api = playbackExecutor;
            VaultClient client = host.vaultClient;
            PlayLookupCallback callback = new PlayLookupCallback(this, token, seasonNumber, episodeNumber, quality);
            // The lookup runs on the playback executor and reports to a PlayLookupCallback that
            // knows the token, the episode and the quality.
            api.executor.execute(new VaultLookupTask(api, server, client, item, quality, seasonNumber, episodeNumber,
                    callback));
            return;
        }
        host.showToast("No playable copy right now. Please try again in a little while.");
    }

    /**
     * Opens the vault screen unless kids mode is active, in which case only a toast is shown.
     */
    public final void unlockVault() {
        WorkspaceActivity host = this.host;
        if (host.kidsMode.isActive()) {
            host.showToast("Infinite Vault is a grown-up add-on \u2014 ask a grown-up to add it.");
            return;
        }
        host.openVault();
    }

    // Season and episode to start with: the first one already in the watch history,
    // else the first episode of the selected season, else the first episode at all.
    public final int[] findResumeEpisode() {
        // Returns a season and episode pair. It returns null for a movie, or when neither the
        // history, the selected season nor the first season yields an episode.
        ArrayList seasons = item.seasons;
        if (item.isSeries()) {
            int size = seasons.size();
            for (int i = 0; i < size; i++) {
                Season season = (Season) seasons.get(i);
                ArrayList episodes = season.episodes;
                int number = season.number;
                int episodeCount = episodes.size();
                for (int j = 0; j < episodeCount; j++) {
                    Episode episode = (Episode) episodes.get(j);
                    ContentStore history = host.contentStore;
                    // Uses the same id formula as episodeEntry, so the lookup finds progress
                    // recorded for entries played from this page.
                    int offset = Math.min(episode.number, 99) + Math.min(number, 99) * 100;
                    PlaybackProgress entry = history.getProgress(XtreamContentType.EPISODE, item.numericId - offset);
                    // History is searched in season order, then episode list order, so the first
                    // resumable entry in that order wins regardless of when it was watched.
                    if (entry != null && entry.isResumable()) {
                        return new int[]{number, episode.number};
                    }
                }
            }
            for (int i = 0; i < size; i++) {
                Season season = (Season) seasons.get(i);
                ArrayList episodes = season.episodes;
                if (season.number == selectedSeason && !episodes.isEmpty()) {
                    return new int[]{season.number, ((Episode) episodes.get(0)).number};
                }
            }
            // Only the first season is tried here. A series whose first season lists no episodes
            // returns null even if later seasons have some.
            if (!seasons.isEmpty() && !((Season) seasons.get(0)).episodes.isEmpty()) {
                Season first = (Season) seasons.get(0);
                return new int[]{first.number, ((Episode) first.episodes.get(0)).number};
            }
        }
        return null;
    }

    @Override
    public final View createView() {
        // Builds the whole view tree, fills it from the item and returns the scroll view. The
        // backdrop sits in a 572dp frame behind the body. The hero area is at least 432dp tall
        // with its content bottom-aligned, so the title and buttons overlap the lower part of the
        // backdrop.
        scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setClipChildren(false);
        scrollView.setSmoothScrollingEnabled(true);
        FrameLayout content = new FrameLayout(activity);
        content.setClipChildren(false);

        FrameLayout backdropFrame = new FrameLayout(activity);
        // Clipping to the bounds outline keeps the cropped backdrop inside its frame.
        backdropFrame.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        backdropFrame.setClipToOutline(true);
        backdropImage = new ImageView(activity);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        backdropImage.setScaleType(scaleType);
        backdropImage.setAlpha(0.55F);
        backdropFrame.addView(backdropImage, new FrameLayout.LayoutParams(-1, -1));
        // Two gradient overlays darken the backdrop, one from left to right and one from bottom to
        // top, so text stays readable over the image.
        View sideShade = new View(activity);
        sideShade.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{UiStyles.withAlpha(UiStyles.colorBackground, 0.92F), UiStyles.withAlpha(UiStyles.colorBackground, 0.55F), UiStyles.withAlpha(UiStyles.colorBackground, 0.15F)}));
        backdropFrame.addView(sideShade, new FrameLayout.LayoutParams(-1, -1));
        View bottomShade = new View(activity);
        int background = UiStyles.colorBackground;
        bottomShade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{background, UiStyles.withAlpha(background, 0.35F), UiStyles.withAlpha(UiStyles.colorBackground, 0.0F)}));
        backdropFrame.addView(bottomShade, new FrameLayout.LayoutParams(-1, -1));
        content.addView(backdropFrame, new FrameLayout.LayoutParams(-1, UiStyles.dpToPx(activity, 572.0F)));

        LinearLayout body = UiStyles.createVerticalLayout(activity);
        body.setClipChildren(false);
        FrameLayout heroFrame = new FrameLayout(activity);
        heroFrame.setMinimumHeight(UiStyles.dpToPx(activity, 432.0F));
        LinearLayout hero = UiStyles.createHorizontalLayout(activity);
        // Gravity 80 aligns the poster and info column to the bottom of the hero row.
        hero.setGravity(80);
        UiStyles.setPaddingDp(hero, 32.0F, 40.0F, 32.0F, 0.0F);
        hero.setClipChildren(false);
        FrameLayout posterFrame = new FrameLayout(activity);
        posterFrame.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-14013910, -15066598}));
        posterFrame.setClipToOutline(true);
        posterFrame.setOutlineProvider(new CornerOutline(this, 1));
        // The poster frame clips to the outline supplied by CornerOutline and is raised with 18dp
        // of elevation.
        posterFrame.setElevation(UiStyles.dpToPxFloat(activity, 18.0F));
        posterImage = new ImageView(activity);
        posterImage.setScaleType(scaleType);
        posterFrame.addView(posterImage, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout.LayoutParams posterParams = UiStyles.createLayoutParams(activity, 190.0F, 285.0F);
        UiStyles.applyMargins(activity, posterParams, 0.0F, 0.0F, 32.0F, 0.0F);
        hero.addView(posterFrame, posterParams);

        LinearLayout info = UiStyles.createVerticalLayout(activity);
        int textColor = UiStyles.colorLight;
        genreLabel = UiStyles.createText(activity, "", 11.0F, UiStyles.weightRegular, textColor);
        genreLabel.setLetterSpacing(0.12F);
        info.addView(genreLabel);
        ArrayList cast = item.cast;
        titleView = UiStyles.createText(activity, item.name, 40.0F, UiStyles.weightBold, UiStyles.colorTitle);
        titleView.setMaxLines(2);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        titleView.setEllipsize(truncateAt);
        // Alignment 5 aligns text to the view start, which follows the layout direction.
        titleView.setTextAlignment(5);
        LinearLayout.LayoutParams titleParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, titleParams, 0.0F, 14.0F, 0.0F, 0.0F);
        info.addView(titleView, titleParams);
        badgeRow = UiStyles.createHorizontalLayout(activity);
        LinearLayout.LayoutParams badgeParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, badgeParams, 0.0F, 14.0F, 0.0F, 0.0F);
        info.addView(badgeRow, badgeParams);
        synopsisView = UiStyles.createText(activity, "", 13.5F, UiStyles.weightRegular, UiStyles.colorWarning);
        UiStyles.setLineSpacingDp(synopsisView, 20.9F);
        synopsisView.setMaxLines(3);
        synopsisView.setEllipsize(truncateAt);
        synopsisView.setTextAlignment(5);
        LinearLayout.LayoutParams synopsisParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, synopsisParams, 0.0F, 14.0F, 0.0F, 0.0F);
        info.addView(synopsisView, synopsisParams);
        actionRow = UiStyles.createHorizontalLayout(activity);
        actionRow.setClipChildren(false);
        LinearLayout.LayoutParams actionParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, actionParams, 0.0F, 14.0F, 0.0F, 0.0F);
        info.addView(actionRow, actionParams);
        hero.addView(info, new LinearLayout.LayoutParams(0, -2, 1.0F));
        heroFrame.addView(hero, new FrameLayout.LayoutParams(-1, -2, 80));
        body.addView(heroFrame, new LinearLayout.LayoutParams(-1, -2));
        castRow = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(castRow, 32.0F, 0.0F, 32.0F, 0.0F);
        body.addView(castRow, new LinearLayout.LayoutParams(-1, -2));
        episodeRow = UiStyles.createVerticalLayout(activity);
        UiStyles.setPaddingDp(episodeRow, 32.0F, 0.0F, 32.0F, 24.0F);
        body.addView(episodeRow, new LinearLayout.LayoutParams(-1, -2));
        content.addView(body, new FrameLayout.LayoutParams(-1, -2));
        scrollView.addView(content, new FrameLayout.LayoutParams(-1, -2));

        String posterUrl = item.coverUrl;
        String plot = item.plot;
        String backdropUrl = item.backdropUrl;
        // A blank cover URL becomes an empty string, and a blank backdrop falls back to the poster
        // URL.
        if (!StringUtils.hasText(posterUrl)) {
            posterUrl = "";
        }
        ImageLoader2.loadImage(posterImage, posterUrl);
        if (!StringUtils.hasText(backdropUrl)) {
            backdropUrl = posterUrl;
        }
        ImageLoader2.loadImage(backdropImage, backdropUrl);
        // A backdrop that only repeats the poster is blurred
        if (backdropUrl.equals(posterUrl) && Build.VERSION.SDK_INT >= 31) {
            // setRenderEffect exists only from API 31, hence the version check; the blur radius is
            // 40dp in both directions.
            backdropImage.setRenderEffect(BlurEffects.createBlur(UiStyles.dpToPxFloat(activity, 40.0F), UiStyles.dpToPxFloat(activity, 40.0F)));
            backdropImage.setAlpha(0.45F);
        } else {
            // Otherwise, including older releases where the backdrop repeats the poster, the
            // backdrop is only dimmed to 0.6 alpha with no blur.
            backdropImage.setAlpha(0.6F);
        }

        String kind = item.isSeries() ? Lang.arabic ? "\u0645\u0633\u0644\u0633\u0644" : "Series"
                : Lang.arabic ? "\u0641\u064a\u0644\u0645" : "Movie";
        // The kind label is chosen by Lang.arabic and upper-cased with the root locale, so the
        // result does not depend on the device locale.
        genreLabel.setText(kind.concat(" \u00b7 Infinite Vault").toUpperCase(Locale.ROOT));
        int year = item.year;
        // Year and rating badges appear only for positive values, and the rating shows one
        // decimal, so 8.46 becomes 8.5.
        if (year > 0) {
            TextView yearBadge = UiStyles.createPill(activity, String.valueOf(year), UiStyles.colorPrimary, UiStyles.weightBold);
            LinearLayout.LayoutParams yearParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, yearParams, 0.0F, 0.0F, 6.0F, 0.0F);
            badgeRow.addView(yearBadge, yearParams);
        }
        TextView vaultBadge = UiStyles.createPill(activity, "Infinite Vault", UiStyles.colorPrimary, UiStyles.weightBold);
        LinearLayout.LayoutParams vaultParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, vaultParams, 0.0F, 0.0F, 6.0F, 0.0F);
        badgeRow.addView(vaultBadge, vaultParams);
        double rating = item.rating;
        if (rating > 0.0) {
            badgeRow.addView(UiStyles.createPill(activity, "\u2605 ".concat(String.format(Locale.US, "%.1f", rating)), textColor,
                    UiStyles.weightBold));
        }
        synopsisView.setText(plot);
        // Visibility 8 (GONE) removes an empty synopsis from the layout; 0 shows it.
        synopsisView.setVisibility(plot.isEmpty() ? 8 : 0);
        // Buttons are built here, before the cast and episodes, so primaryButton exists once
        // createView returns.
        bindActions();

        // The whole cast section is skipped when the cast list is empty.
        castRow.removeAllViews();
        if (!cast.isEmpty()) {
            LinearLayout castHeader = UiStyles.createHorizontalLayout(activity);
            castHeader.addView(UiStyles.createText(activity, LocaleFlags.arabic ? "\u0627\u0644\u0645\u0645\u062b\u0644\u0648\u0646" : "Cast",
                    18.0F, UiStyles.weightBold, textColor));
            LinearLayout.LayoutParams castHeaderParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, castHeaderParams, 0.0F, 36.0F, 0.0F, 0.0F);
            castRow.addView(castHeader, castHeaderParams);
            HorizontalScrollView castScroller = new HorizontalScrollView(activity);
            castScroller.setHorizontalScrollBarEnabled(false);
            castScroller.setClipChildren(false);
            LinearLayout castList = UiStyles.createHorizontalLayout(activity);
            castList.setGravity(48);
            int size = cast.size();
            for (int i = 0; i < size; i++) {
                String name = (String) cast.get(i);
                LinearLayout member = UiStyles.createVerticalLayout(activity);
                member.setGravity(1);
                // Initials from the first letters of up to two words
                StringBuilder initials = new StringBuilder();
                for (String word : name.trim().split("\\s+")) {
                    if (!word.isEmpty() && initials.length() < 2) {
                        initials.append(Character.toUpperCase(word.charAt(0)));
                    }
                }
                // Example: "mary ann smith" gives MA. A name of only spaces trims to one empty
                // word, so the avatar shows ?.
                TextView avatar = UiStyles.createText(activity, initials.length() == 0 ? "?" : initials.toString(), 18.0F,
                        UiStyles.weightRegular, UiStyles.colorLight);
                avatar.setGravity(17);
                GradientDrawable circle = UiStyles.createOvalDrawable(UiStyles.colorSurface);
                // The stroke is at least 1px even where 1dp rounds down to zero.
                circle.setStroke(Math.max(1, UiStyles.dpToPx(activity, 1.0F)), 620756991);
                avatar.setBackground(circle);
                member.addView(avatar, UiStyles.createLayoutParams(activity, 72.0F, 72.0F));
                TextView nameView = UiStyles.createText(activity, name, 12.5F, UiStyles.weightBold, UiStyles.colorWarning);
                nameView.setGravity(17);
                nameView.setTextAlignment(1);
                LinearLayout.LayoutParams nameParams = UiStyles.createLayoutParams(activity, 96.0F, -2.0F);
                UiStyles.applyMargins(activity, nameParams, 0.0F, 8.0F, 0.0F, 0.0F);
                member.addView(nameView, nameParams);
                LinearLayout.LayoutParams memberParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, memberParams, 0.0F, 0.0F, 14.0F, 0.0F);
                castList.addView(member, memberParams);
            }
            castScroller.addView(castList);
            LinearLayout.LayoutParams castParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, castParams, 0.0F, 22.0F, 0.0F, 8.0F);
            castRow.addView(castScroller, castParams);
        }
        // The episodes section is built only for series.
        if (item.isSeries()) {
            bindEpisodes();
        }

        // Look up the HD copy in the background once the vault is unlocked
        WorkspaceActivity host = this.host;
        if (WorkspaceActivity.hasVaultAccess() && !hdResolved) {
            String server = StringUtils.accountKey(host.sourceStore.getOwnerHost());
            if (server != null && host.vaultClient != null) {
                int[] resume = findResumeEpisode();
                // For a series the prefetch targets the resume episode; a movie, or a series
                // without one, uses 0 and 0.
                int seasonNumber = item.isSeries() && resume != null ? resume[0] : 0;
                int episodeNumber = item.isSeries() && resume != null ? resume[1] : 0;
                // Set before queuing, so the prefetch is queued at most once per page even if the
                // view is rebuilt.
                hdResolved = true;
                VaultClient client = host.vaultClient;
                PrefetchCallback callback = new PrefetchCallback(this, seasonNumber, episodeNumber);
                StreamApi api = playbackExecutor;
                api.executor.execute(new VaultLookupTask(api, server, client, item, "hd", seasonNumber, episodeNumber,
                        callback));
            }
        }
        return scrollView;
    }

    @Override
    public final View getUnderlayView() {
        if (parent != null) {
            return parent.getContentView();
        }
        return null;
    }

    @Override
    public final boolean isOverlay() {
        // This page always reports itself as an overlay.
        return true;
    }

    @Override
    public final void restoreFocus() {
        if (parent != null && parent.getContentView() != null) {
            parent.restoreFocus();
            return;
        }
        requestInitialFocus();
    }

    @Override
    public final void onHidden() {
        cancelRequest(requestId);
    }

    @Override
    public final void onSearch(String query) {
        if (parent != null && query != null && !query.trim().isEmpty()) {
            host.popOverlay();
            parent.onSearch(query);
        }
    }

    @Override
    public final void requestInitialFocus() {
        if (primaryButton != null) {
            primaryButton.requestFocus();
        }
    }

    @Override
    public final String getTitle() {
        if (parent != null) {
            return parent.getTitle();
        }
        return super.getTitle();
    }

    @Override
    public final String getSubtitle() {
        if (parent != null) {
            return parent.getSubtitle();
        }
        return null;
    }
}
