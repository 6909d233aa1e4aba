/*
 * Builds and runs the workspace's dashboard page in one of two layouts, chosen once when the page
 * is constructed. With a playlist, it shows a scrolling column with a rotating hero banner above a
 * stack of content rails. Without one, it shows a centered welcome screen with setup buttons,
 * feature cards and optional upsell and benefits panels read from config. createView builds the
 * chosen layout, and in the rails layout rebuildRails refills the hero and every rail. The show
 * and hide callbacks register or remove the content-filter listener and the hero timer, and
 * onKeyEvent steers D-pad focus.
 */
package unnamed;

import android.app.UiModeManager;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.infinite4ktv.player.mobile.R;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The page hands itself to the content filter, both as a listener and as the callback for load, in
 * onShown. Data that arrives later reaches onChannelsLoaded, which rebuilds all or part of the
 * rail stack. Views are held in public fields so the hero and key-handling methods can reach them
 * after createView has built them. In the welcome layout every rail and hero field stays null, and
 * the reverse holds for the welcome fields.
 */
public final class DashboardPage extends BasePage implements SectionListener {
    public final WorkspaceActivity activity;
    /**
     * Copied once from host.hasPlaylist() and never changed. createView, onShown, onResume and
     * onKeyEvent all branch on it, so this instance keeps the layout it started with even if a
     * playlist is added later.
     */
    public final boolean isTvMode;
    /**
     * Set only by the welcome branch of createView. It stays null in the rails layout, and
     * onKeyEvent checks for that before scrolling.
     */
    public ScrollView welcomeScroll;
    /**
     * Root of the rails layout, returned by createView. It stays null in the welcome layout.
     */
    public ScrollView tvRailScroll;
    public LinearLayout contentColumn;
    public LinearLayout railContainer;
    /**
     * Fallback focus target. In the welcome layout it is the activation row when that row exists,
     * otherwise the add-playlist row. In the rails layout rebuildRails clears it, and the first
     * rail or sources tile added afterwards claims it. It can stay null when no rail is added.
     */
    public ViewGroup defaultFocusView;
    /**
     * Non-null only when WorkspaceActivity.isPremium() was false while the welcome layout was
     * built. The add-playlist styling, its top margin and the D-pad up and down hand-off all
     * depend on whether it is null.
     */
    public LinearLayout activationButton;
    public LinearLayout addPlaylistButton;
    /**
     * Hero root. showHeroItem sets it to GONE when there are no hero items. The key handling and
     * requestInitialFocus treat the hero as a focus stop only while it is VISIBLE.
     */
    public FrameLayout heroLayout;
    public ImageView heroBackground;
    public ImageView heroPoster;
    public ImageView heroArt;
    public TextView heroKicker;
    public TextView heroTitle;
    public TextView heroMeta;
    public LinearLayout heroDots;
    public LinearLayout detailsButton;
    /**
     * Raw list of HeroItem entries, rebuilt from scratch by every loadHeroItems call. showHeroItem
     * and scheduleHeroRotation read its size to decide on visibility, dots and rotation.
     */
    public final ArrayList heroItems = new ArrayList<>();
    /**
     * Index of the hero entry on screen. showHeroItem folds any incoming value back into the range
     * 0 to size minus one before storing it.
     */
    public int heroIndex;
    /**
     * A single shared instance, so that handler.removeCallbacks in scheduleHeroRotation and
     * onHidden can find and cancel whatever copy of it is still pending.
     */
    public final DashboardAction heroRotator = new DashboardAction(this, 4);

    public DashboardPage(WorkspaceActivity host) {
        super(host);
        this.activity = host;
        isTvMode = host.hasPlaylist();
    }

    @Override
    public final void onSearchSubmitted(String query) {
        // A null query is treated as empty. The query is trimmed before the length check, so "  ab
        // " becomes "ab", which has two characters, and no search page is pushed.
        String trimmed = query != null ? query.trim() : "";
        if (trimmed.length() >= 3) {
            // Only queries of three or more characters open a SearchScreen. The trimmed text is
            // stored on it before it is pushed onto the workspace page stack.
            SearchScreen searchScreen = new SearchScreen(workspace);
            searchScreen.query = trimmed;
            workspace.pushPage(searchScreen);
        }
    }

    @Override
    public final PageType getPageType() {
        return PageType.DASHBOARD;
    }

    @Override
    public final String getSearchHint() {
        // Returns the right-to-left variant of the hint when LocaleFlags.rtl is set, and the
        // English text otherwise.
        boolean rtl = LocaleFlags.rtl;
        return rtl ? "\u0627\u0628\u062d\u062b \u0641\u064a \u0647\u0630\u0627 \u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643..." : "Search in this playlist...";
    }

    @Override
    public final String getAdvancedSearchLabel() {
        // Only the rails layout offers an advanced-search entry. The welcome layout returns null
        // for the label.
        if (isTvMode) {
            boolean rtl = LocaleFlags.rtl;
            return rtl ? "\u0628\u062d\u062b \u0645\u062a\u0642\u062f\u0645" : "Advanced search";
        }
        return null;
    }

    @Override
    public final View createView() {
        // Rails layout: a vertical column inside a ScrollView holds the hero, an optional welcome
        // widget and the rail container, in that order.
        if (isTvMode) {
            tvRailScroll = new ScrollView(activity);
            tvRailScroll.setVerticalScrollBarEnabled(false);
            // Clipping is turned off on the scroll view and the column so that children drawing
            // past their bounds, such as the elevated hero frames and rails, are not cut off at
            // the column edge.
            tvRailScroll.setClipChildren(false);
            contentColumn = UiStyles.createVerticalLayout(activity);
            contentColumn.setClipChildren(false);
            // The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT. The column wraps its height
            // so the ScrollView can scroll once the rails grow past the screen.
            tvRailScroll.addView(contentColumn, new FrameLayout.LayoutParams(-1, -2));
            FrameLayout hero = new FrameLayout(activity);
            // The hero is clipped to its own bounds. Without this, the blurred, center-cropped
            // background and the elevation shadows would spill over the rails below.
            hero.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            hero.setClipToOutline(true);
            heroBackground = new ImageView(activity);
            heroBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The background is drawn at 60% opacity, on top of which showHeroItem later applies a
            // blur on API 31 and above.
            heroBackground.setAlpha(0.6f);
            hero.addView(heroBackground, new FrameLayout.LayoutParams(-1, -1));
            
            // Hero Scrims
            View overlay1 = new View(activity);
            // First scrim: a left-to-right gradient from the full outline color, through 70%
            // alpha, to 5% alpha. This darkens the start side, where the kicker, title and meta
            // text sit.
            int start = UiStyles.colorOutline;
            int midStart = UiStyles.withAlpha(UiStyles.colorOutline, 0.7f);
            int midEnd = UiStyles.withAlpha(UiStyles.colorOutline, 0.05f);
            GradientDrawable overlay1Drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, midStart, midEnd});
            overlay1.setBackground(overlay1Drawable);
            hero.addView(overlay1, new FrameLayout.LayoutParams(-1, -1));

            View overlay2 = new View(activity);
            int end1 = UiStyles.colorOutline;
            int end2 = UiStyles.withAlpha(UiStyles.colorOutline, 0.0f);
            // Second scrim: a bottom-up gradient from the full outline color to fully transparent.
            // It is 160dp tall and uses gravity 80 (BOTTOM), so it only shades the lower band
            // behind the info block.
            GradientDrawable overlay2Drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{end1, end2});
            overlay2.setBackground(overlay2Drawable);
            int height = UiStyles.dpToPx(activity, 160.0f);
            hero.addView(overlay2, new FrameLayout.LayoutParams(-1, height, 80));
            
            // This frame wraps heroArt, which showHeroItem fills with the current item's image.
            // bannerFrame further down wraps heroPoster, which holds the theme bitmap.
            FrameLayout posterFrame = new FrameLayout(activity);
            posterFrame.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 12.0f));
            posterFrame.setClipToOutline(true);
            float posterElevation = UiStyles.dpToPxFloat(activity, 16.0f);
            posterFrame.setElevation(posterElevation);
            
            heroArt = new ImageView(activity);
            heroArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
            posterFrame.addView(heroArt, new FrameLayout.LayoutParams(-1, -1));
            int posterWidth = UiStyles.dpToPx(activity, 164.0f);
            int posterHeight = UiStyles.dpToPx(activity, 246.0f);
            // 8388661 is TOP|END. The 164x246dp art frame sits 24dp from the top and 96dp from the
            // end edge. The relative start and end margins set after setMargins carry the
            // horizontal spacing, so the inset follows the layout direction.
            FrameLayout.LayoutParams posterParams = new FrameLayout.LayoutParams(posterWidth, posterHeight, 8388661);
            posterParams.setMargins(0, UiStyles.dpToPx(activity, 24.0f), 0, 0);
            posterParams.setMarginStart(0);
            posterParams.setMarginEnd(UiStyles.dpToPx(activity, 96.0f));
            hero.addView(posterFrame, posterParams);
            
            FrameLayout bannerFrame = new FrameLayout(activity);
            bannerFrame.setBackground(UiStyles.createRoundedDrawable(activity, UiStyles.colorPanel, 12.0f));
            bannerFrame.setClipToOutline(true);
            float bannerElevation = UiStyles.dpToPxFloat(activity, 12.0f);
            bannerFrame.setElevation(bannerElevation);
            
            heroPoster = new ImageView(activity);
            heroPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerFrame.addView(heroPoster, new FrameLayout.LayoutParams(-1, -1));
            int bannerWidth = UiStyles.dpToPx(activity, 300.0f);
            int bannerHeight = UiStyles.dpToPx(activity, 225.0f);
            // 8388629 is CENTER_VERTICAL|END. With a 284dp end margin, the 300x225dp banner starts
            // past the art frame, which ends 96 + 164 = 260dp from the edge, leaving a 24dp gap.
            // It starts GONE, and showHeroItem shows it only when a theme bitmap loads.
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, 8388629);
            bannerParams.setMarginEnd(UiStyles.dpToPx(activity, 284.0f));
            bannerFrame.setVisibility(8);
            hero.addView(bannerFrame, bannerParams);
            
            LinearLayout infoLayout = UiStyles.createVerticalLayout(activity);
            // Padding of 28dp on the sides and 30dp at the bottom. Since the block is
            // bottom-aligned, this keeps the text off the hero's lower edge.
            UiStyles.setPaddingDp(infoLayout, 28.0f, 0.0f, 28.0f, 30.0f);
            
            heroKicker = UiStyles.createSingleLineText(activity, "", 11.0f, UiStyles.weightSemiBold, -4472886);
            heroKicker.setLetterSpacing(0.14f);
            infoLayout.addView(heroKicker);
            
            // The title is capped at two lines and ellipsized at the end. Its 700dp maximum width
            // is reset by showHeroItem: 430dp while the theme banner is visible, and back to 700dp
            // when it is hidden.
            heroTitle = UiStyles.createText(activity, "", 43.52f, UiStyles.weightBold, UiStyles.colorError);
            heroTitle.setMaxLines(2);
            int maxTitleWidth = UiStyles.dpToPx(activity, 700.0f);
            heroTitle.setMaxWidth(maxTitleWidth);
            heroTitle.setEllipsize(TextUtils.TruncateAt.END);
            
            LinearLayout.LayoutParams titleParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, titleParams, 0.0f, 12.0f, 0.0f, 0.0f);
            infoLayout.addView(heroTitle, titleParams);
            
            heroMeta = UiStyles.createPill(activity, "", -4472886, UiStyles.weightMedium);
            LinearLayout.LayoutParams metaParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, metaParams, 0.0f, 10.0f, 0.0f, 0.0f);
            infoLayout.addView(heroMeta, metaParams);
            
            LinearLayout buttonsLayout = UiStyles.createHorizontalLayout(activity);
            boolean rtl = LocaleFlags.rtl;
            String detailsLabel = rtl ? "\u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644" : "Details";
            // The Details button is the hero's single focus entry. requestInitialFocus and the
            // D-pad down handling from the header bar target it first whenever the hero is
            // visible.
            detailsButton = WidgetFactory.createIconButton(activity, "info", detailsLabel, null, new DashboardAction(this, 9));
            buttonsLayout.addView(detailsButton, UiStyles.createLayoutParams(activity, -2.0f, 38.0f));
            
            LinearLayout.LayoutParams buttonsParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, buttonsParams, 0.0f, 16.0f, 0.0f, 0.0f);
            infoLayout.addView(buttonsLayout, buttonsParams);
            
            // The info block spans the full width and is pinned to the bottom of the hero by
            // gravity 80.
            hero.addView(infoLayout, new FrameLayout.LayoutParams(-1, -2, 80));
            heroDots = UiStyles.createHorizontalLayout(activity);
            // 8388693 is BOTTOM|END. The dot row sits 18dp above the bottom and 148dp from the end
            // edge.
            FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(-2, -2, 8388693);
            dotsParams.setMargins(0, 0, 0, UiStyles.dpToPx(activity, 18.0f));
            dotsParams.setMarginStart(0);
            dotsParams.setMarginEnd(UiStyles.dpToPx(activity, 148.0f));
            hero.addView(heroDots, dotsParams);
            heroLayout = hero;
            
            int heroHeight = UiStyles.dpToPx(activity, 320.0f);
            // The hero has a fixed height of 320dp.
            contentColumn.addView(heroLayout, new LinearLayout.LayoutParams(-1, heroHeight));
            
            // The welcome widget is built with a null callback here. When buildLayout returns
            // null, no container is added and the rails follow the hero directly.
            LinearLayout widget = WelcomeCanvas.buildLayout(activity, null);
            if (widget != null) {
                LinearLayout container = UiStyles.createVerticalLayout(activity);
                UiStyles.setPaddingDp(container, 28.0f, 0.0f, 28.0f, 0.0f);
                container.addView(widget, UiStyles.createMatchWrapParams());
                
                LinearLayout.LayoutParams containerParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, containerParams, 0.0f, 18.0f, 0.0f, 0.0f);
                contentColumn.addView(container, containerParams);
            }
            
            // Every rail and banner lives in this container. rebuildRails empties it with
            // removeAllViews, so any view placed here outside the rail-building methods is lost on
            // the next rebuild.
            railContainer = UiStyles.createVerticalLayout(activity);
            railContainer.setClipChildren(false);
            UiStyles.setPaddingDp(railContainer, 28.0f, 0.0f, 28.0f, 32.0f);
            contentColumn.addView(railContainer, new LinearLayout.LayoutParams(-1, -2));
            // Called last because rebuildRails reads heroLayout, the hero text views, heroDots and
            // railContainer, all of which must already exist.
            rebuildRails();
            return tvRailScroll;
        }
        
        // Welcome layout, used when the host had no playlist at construction.
        welcomeScroll = new ScrollView(activity);
        welcomeScroll.setVerticalScrollBarEnabled(false);
        // fillViewport stretches the content to at least the viewport height, so short content
        // still fills the screen.
        welcomeScroll.setFillViewport(true);
        
        LinearLayout content = UiStyles.createVerticalLayout(activity);
        // Gravity 1 is CENTER_HORIZONTAL, so every block in the column is centered.
        content.setGravity(1);
        UiStyles.setPaddingDp(content, 28.0f, 24.0f, 28.0f, 28.0f);
        
        FrameLayout logoFrame = new FrameLayout(activity);
        logoFrame.setBackground(UiStyles.createRoundedDrawable(activity, -14933197, 22.0f));
        logoFrame.setClipToOutline(true);
        float elevation = UiStyles.dpToPxFloat(activity, 10.0f);
        logoFrame.setElevation(elevation);
        
        ImageView logo = new ImageView(activity);
        logo.setImageResource(R.drawable.welcome_logo);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logoFrame.addView(logo, new FrameLayout.LayoutParams(-1, -1));
        content.addView(logoFrame, UiStyles.createLayoutParams(activity, 96.0f, 96.0f));
        
        String title = LocaleFlags.rtl ? "\u0645\u0631\u062d\u0628\u064b\u0627 \u0628\u0643 \u0641\u064a Harbor Player" : "Welcome to Harbor Player by Harbor Media";
        TextView welcomeTitle = UiStyles.createText(activity, title, 24.48f, UiStyles.weightSemiBold, -10443270);
        // Removes any shader from the title's paint, so the text draws in the flat color passed to
        // createText.
        welcomeTitle.getPaint().setShader(null);
        
        LinearLayout.LayoutParams titleParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, titleParams, 0.0f, 26.0f, 0.0f, 0.0f);
        content.addView(welcomeTitle, titleParams);
        // Posted rather than run directly, so the FocusRunnable executes after the title has been
        // attached and laid out.
        welcomeTitle.post(new FocusRunnable(welcomeTitle, 1));
        
        String tagline = LocaleFlags.rtl ? "\u0645\u0643\u062a\u0628\u062a\u0643 \u0627\u0644\u062a\u0644\u0641\u0632\u064a\u0648\u0646\u064a\u0629 \u0641\u064a \u0645\u0643\u0627\u0646 \u0648\u0627\u062d\u062f." : "Your IPTV library, in one place.";
        TextView taglineView = UiStyles.createText(activity, tagline, 15.2f, UiStyles.weightMedium, UiStyles.colorLight);
        LinearLayout.LayoutParams taglineParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, taglineParams, 0.0f, 10.0f, 0.0f, 0.0f);
        content.addView(taglineView, taglineParams);
        
        String subtitle = "Connect your Xtream Codes account \u2014 then enjoy live TV, movies and series on every screen.";
        TextView subtitleView = UiStyles.createText(activity, subtitle, 13.0f, UiStyles.weightRegular, UiStyles.withAlpha(UiStyles.colorLight, 0.72f));
        subtitleView.setGravity(17);
        UiStyles.setLineSpacingDp(subtitleView, 19.5f);
        
        LinearLayout.LayoutParams subtitleParams = UiStyles.createLayoutParams(activity, 480.0f, -2.0f);
        UiStyles.applyMargins(activity, subtitleParams, 0.0f, 10.0f, 0.0f, 0.0f);
        content.addView(subtitleView, subtitleParams);
        
        // The activation entry appears only for non-premium users. Its presence decides which row
        // gets the primary gradient styling and which gets the default focus.
        if (!WorkspaceActivity.isPremium()) {
            LinearLayout activationRow = UiStyles.createHorizontalLayout(activity);
            activationRow.setGravity(17);
            
            int gradientStart = -12877066;
            int gradientEnd = -14326805;
            GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{gradientStart, gradientEnd});
            normalDrawable.setCornerRadius(UiStyles.dpToPxFloat(activity, 12.0f));
            
            int focusedStart = -10443270;
            int focusedEnd = -12877066;
            GradientDrawable focusedDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{focusedStart, focusedEnd});
            focusedDrawable.setCornerRadius(UiStyles.dpToPxFloat(activity, 12.0f));
            
            // The normal and focused gradients are combined into one state drawable, so D-pad
            // focus changes the row's colors without extra listeners.
            StateListDrawable stateListDrawable = UiStyles.createFocusStateDrawable(normalDrawable, focusedDrawable);
            activationRow.setBackground(stateListDrawable);
            float activationElevation = UiStyles.dpToPxFloat(activity, 6.0f);
            activationRow.setElevation(activationElevation);
            UiStyles.setPaddingDp(activationRow, 28.0f, 10.0f, 28.0f, 10.0f);
            UiStyles.applyFocusStyle(activationRow, 12.0f);
            
            TextView keyIcon = UiStyles.createIconView(activity, "vpn_key", 18.0f, -1);
            LinearLayout.LayoutParams keyParams = UiStyles.createLayoutParams(activity, 18.0f, 18.0f);
            UiStyles.applyMargins(activity, keyParams, 0.0f, 0.0f, 8.0f, 0.0f);
            activationRow.addView(keyIcon, keyParams);
            
            String activationText = LocaleFlags.rtl ? "\u0625\u062f\u062e\u0627\u0644 \u0631\u0645\u0632 \u0627\u0644\u062a\u0641\u0639\u064a\u0644" : "Enter Activation Code";
            activationRow.addView(UiStyles.createText(activity, activationText, 14.0f, UiStyles.weightMedium, -1));
            
            activationRow.setOnClickListener(new ActionClickListener2(this, 2));
            
            LinearLayout.LayoutParams activationParams = UiStyles.createLayoutParams(activity, -2.0f, 40.0f);
            UiStyles.applyMargins(activity, activationParams, 0.0f, 18.0f, 0.0f, 0.0f);
            content.addView(activationRow, activationParams);
            
            activationButton = activationRow;
            // The activation row becomes the default focus whenever it exists, which puts it ahead
            // of the add-playlist row.
            defaultFocusView = activationRow;
        }
        
        LinearLayout playlistRow = UiStyles.createHorizontalLayout(activity);
        playlistRow.setGravity(17);
        
        // When an activation row exists, the add-playlist row is drawn as a secondary outlined
        // button whose border thickens when focused. Otherwise it takes the same primary gradient
        // the activation row would have used.
        if (activationButton != null) {
            GradientDrawable borderDrawable = UiStyles.createBorderedDrawable(activity, -14933197, 12.0f, 1.0f, UiStyles.colorCard);
            GradientDrawable primaryDrawable = UiStyles.createBorderedDrawable(activity, -14208694, 12.0f, 2.0f, UiStyles.colorPrimary);
            StateListDrawable playlistStateDrawable = UiStyles.createFocusStateDrawable(borderDrawable, primaryDrawable);
            playlistRow.setBackground(playlistStateDrawable);
        } else {
            int gradientStart = -12877066;
            int gradientEnd = -14326805;
            GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{gradientStart, gradientEnd});
            normalDrawable.setCornerRadius(UiStyles.dpToPxFloat(activity, 12.0f));
            
            int focusedStart = -10443270;
            int focusedEnd = -12877066;
            GradientDrawable focusedDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{focusedStart, focusedEnd});
            focusedDrawable.setCornerRadius(UiStyles.dpToPxFloat(activity, 12.0f));
            
            StateListDrawable stateListDrawable = UiStyles.createFocusStateDrawable(normalDrawable, focusedDrawable);
            playlistRow.setBackground(stateListDrawable);
        }
        
        float playlistRowElevation = UiStyles.dpToPxFloat(activity, 6.0f);
        playlistRow.setElevation(playlistRowElevation);
        UiStyles.setPaddingDp(playlistRow, 28.0f, 10.0f, 28.0f, 10.0f);
        UiStyles.applyFocusStyle(playlistRow, 12.0f);
        
        TextView playlistIcon = UiStyles.createIconView(activity, "add_circle", 18.0f, -1);
        LinearLayout.LayoutParams playlistIconParams = UiStyles.createLayoutParams(activity, 18.0f, 18.0f);
        UiStyles.applyMargins(activity, playlistIconParams, 0.0f, 0.0f, 8.0f, 0.0f);
        playlistRow.addView(playlistIcon, playlistIconParams);
        
        String playlistText = LocaleFlags.rtl ? "\u0623\u0636\u0641 \u0627\u0634\u062a\u0631\u0627\u0643\u0643 \u0627\u0644\u0623\u0648\u0644" : "Add Your First Playlist";
        playlistRow.addView(UiStyles.createText(activity, playlistText, 14.0f, UiStyles.weightMedium, -1));
        
        playlistRow.setOnClickListener(new ActionClickListener2(this, 3));
        
        LinearLayout.LayoutParams playlistRowParams = UiStyles.createLayoutParams(activity, -2.0f, 40.0f);
        // The top margin is 12dp when the row sits right under the activation row and 18dp when it
        // follows the subtitle directly.
        int topMargin = activationButton != null ? 12 : 18;
        UiStyles.applyMargins(activity, playlistRowParams, 0.0f, topMargin, 0.0f, 0.0f);
        content.addView(playlistRow, playlistRowParams);
        
        addPlaylistButton = playlistRow;
        // Without an activation row, the add-playlist row becomes the default focus target.
        if (defaultFocusView == null) {
            defaultFocusView = playlistRow;
        }
        
        LinearLayout cardRow = UiStyles.createHorizontalLayout(activity);
        cardRow.setGravity(48);
        
        String liveTitle = LocaleFlags.rtl ? "\u0627\u0644\u0642\u0646\u0648\u0627\u062a" : "Live TV";
        String liveDesc = LocaleFlags.rtl ? "\u0634\u0627\u0647\u062f \u0627\u0644\u0642\u0646\u0648\u0627\u062a \u0627\u0644\u0645\u0628\u0627\u0634\u0631\u0629 \u0645\u0639 \u062f\u0644\u064a\u0644 \u0627\u0644\u0628\u0631\u0627\u0645\u062c." : "Stream live channels with full schedule.";
        // The last argument is a rotation in degrees. The three cards lean -1.2, 0.8 and -0.6
        // degrees, which gives the row a scattered look.
        LinearLayout liveCard = makeFeatureCard("live_tv", liveTitle, liveDesc, -1.2f);
        LinearLayout.LayoutParams liveCardParams = UiStyles.createLayoutParams(activity, 261.0f, 139.0f);
        UiStyles.applyMargins(activity, liveCardParams, 0.0f, 0.0f, 18.0f, 0.0f);
        cardRow.addView(liveCard, liveCardParams);
        
        String movieTitle = LocaleFlags.rtl ? "\u0627\u0644\u0623\u0641\u0644\u0627\u0645 \u0648\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a" : "Movies & Series";
        String movieDesc = LocaleFlags.rtl ? "\u0645\u0643\u062a\u0628\u0629 \u0639\u0646\u062f \u0627\u0644\u0637\u0644\u0628 \u0628\u0627\u0644\u0623\u063a\u0644\u0641\u0629 \u0648\u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644." : "On-demand library with covers and details.";
        LinearLayout movieCard = makeFeatureCard("movie", movieTitle, movieDesc, 0.8f);
        LinearLayout.LayoutParams movieCardParams = UiStyles.createLayoutParams(activity, 261.0f, 139.0f);
        UiStyles.applyMargins(activity, movieCardParams, 0.0f, 0.0f, 18.0f, 0.0f);
        cardRow.addView(movieCard, movieCardParams);
        
        String epgTitle = LocaleFlags.rtl ? "\u062f\u0644\u064a\u0644 \u0627\u0644\u0628\u0631\u0627\u0645\u062c \u0648\u0627\u0644\u0625\u0639\u0627\u062f\u0629" : "EPG & Catch-up";
        String epgDesc = LocaleFlags.rtl ? "\u062f\u0644\u064a\u0644 \u0627\u0644\u0628\u0631\u0627\u0645\u062c \u0648\u0645\u0634\u0627\u0647\u062f\u0629 \u0645\u0627 \u0641\u0627\u062a\u0643." : "Program guide and time-shifted playback.";
        LinearLayout epgCard = makeFeatureCard("event_note", epgTitle, epgDesc, -0.6f);
        // The last card gets no end margin. The first two get 18dp, so the row's spacing stays
        // symmetric.
        cardRow.addView(epgCard, UiStyles.createLayoutParams(activity, 261.0f, 139.0f));
        
        LinearLayout.LayoutParams cardRowParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, cardRowParams, 0.0f, 30.0f, 0.0f, 0.0f);
        content.addView(cardRow, cardRowParams);
        
        // The upsell box, benefits box and welcome widget are added only when
        // WorkspaceActivity.isPremiumLocked() is true.
        if (WorkspaceActivity.isPremiumLocked()) {
            // The config is reloaded for each section lookup. When the welcome_upsell section is
            // absent, the whole box is skipped, and its string defaults are never used.
            boolean hasUpsell = ConfigStore.hasSection(ConfigStore.loadConfig(activity), "welcome_upsell");
            if (hasUpsell) {
                // The same URL feeds both the QR bitmap and the scheme-stripped text in the URL
                // row, so the two always match.
                String url = ConfigStore.getString(activity, "welcome_upsell", "url", "https://harbormedia.example");
                
                LinearLayout upsellBox = UiStyles.createVerticalLayout(activity);
                upsellBox.setGravity(1);
                upsellBox.setBackground(UiStyles.createBorderedDrawable(activity, -15458765, 16.0f, 1.0f, 1029744122));
                UiStyles.setPaddingDp(upsellBox, 30.0f, 18.0f, 30.0f, 18.0f);
                
                String headline = ConfigStore.getString(activity, "welcome_upsell", "headline", "Want it all? Get Harbor Media");
                TextView headlineView = UiStyles.createText(activity, headline, 26.0f, UiStyles.weightBold, UiStyles.colorError);
                headlineView.setGravity(17);
                upsellBox.addView(headlineView, UiStyles.createMatchWrapParams());
                
                String copy = ConfigStore.getString(activity, "welcome_upsell", "copy", "Fully managed live TV, movies & series, and cloud DVR \u2014 $20/mo for your first stream.");
                TextView copyView = UiStyles.createText(activity, copy, 14.5f, UiStyles.weightRegular, -5325354);
                copyView.setGravity(17);
                UiStyles.setLineSpacingDp(copyView, 21.0f);
                
                LinearLayout.LayoutParams copyParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, copyParams, 0.0f, 6.0f, 0.0f, 0.0f);
                upsellBox.addView(copyView, copyParams);
                
                // The call-to-action label defaults to the TV key. It switches to the touch key
                // when no UiModeManager is returned or the mode type is not 4
                // (UI_MODE_TYPE_TELEVISION). If reading the mode throws, the TV key is kept.
                String ctaKey = "cta_label_tv";
                try {
                    UiModeManager uiModeManager = (UiModeManager) activity.getSystemService("uimode");
                    if (uiModeManager == null || uiModeManager.getCurrentModeType() != 4) {
                        ctaKey = "cta_label_touch";
                    }
                } catch (Exception e) {
                    // keep the TV label when the UI mode can't be read
                }
                
                String ctaLabel = ConfigStore.getString(activity, "welcome_upsell", ctaKey, "Scan to order:");
                TextView ctaView = UiStyles.createText(activity, ctaLabel, 13.0f, UiStyles.weightRegular, UiStyles.colorWarning);
                ctaView.setGravity(17);
                
                LinearLayout.LayoutParams ctaParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, ctaParams, 0.0f, 10.0f, 0.0f, 0.0f);
                upsellBox.addView(ctaView, ctaParams);
                
                int qrSize = UiStyles.dpToPx(activity, 118.0f);
                // The QR bitmap is sized to 118dp in pixels. If makeQrBitmap returns null, the
                // image is skipped, but the text URL row below is still added.
                Bitmap qrBitmap = VaultPage.makeQrBitmap(url, qrSize);
                if (qrBitmap != null) {
                    ImageView qrImageView = new ImageView(activity);
                    qrImageView.setImageBitmap(qrBitmap);
                    // The white background plus 5dp of padding leaves a light margin around the
                    // code against the dark box.
                    qrImageView.setBackgroundColor(-1);
                    UiStyles.setPaddingDp(qrImageView, 5.0f, 5.0f, 5.0f, 5.0f);
                    qrImageView.setContentDescription("QR code for harbormedia.example");
                    
                    LinearLayout.LayoutParams qrParams = UiStyles.createLayoutParams(activity, 118.0f, 118.0f);
                    UiStyles.applyMargins(activity, qrParams, 0.0f, 8.0f, 0.0f, 0.0f);
                    upsellBox.addView(qrImageView, qrParams);
                }
                
                LinearLayout urlRow = UiStyles.createHorizontalLayout(activity);
                urlRow.setGravity(17);
                urlRow.setBackground(UiStyles.createBorderedDrawable(activity, -15325121, 12.0f, 1.5f, -10575617));
                // The URL row is display only. It can't take focus or clicks, so D-pad navigation
                // passes over it.
                urlRow.setFocusable(false);
                urlRow.setClickable(false);
                
                TextView linkIcon = UiStyles.createIconView(activity, "link", 20.0f, -7488257);
                LinearLayout.LayoutParams linkIconParams = UiStyles.createLayoutParams(activity, 20.0f, 20.0f);
                UiStyles.applyMargins(activity, linkIconParams, 0.0f, 0.0f, 10.0f, 0.0f);
                urlRow.addView(linkIcon, linkIconParams);
                
                urlRow.addView(UiStyles.createText(activity, stripUrlScheme(url), 24.0f, UiStyles.weightBold, -7488257));
                
                TextView nextIcon = UiStyles.createIconView(activity, "navigate_next", 22.0f, -10575617);
                LinearLayout.LayoutParams nextIconParams = UiStyles.createLayoutParams(activity, 22.0f, 22.0f);
                UiStyles.applyMargins(activity, nextIconParams, 6.0f, 0.0f, 0.0f, 0.0f);
                urlRow.addView(nextIcon, nextIconParams);
                
                LinearLayout.LayoutParams urlRowParams = UiStyles.createLayoutParams(activity, 430.0f, 54.0f);
                UiStyles.applyMargins(activity, urlRowParams, 0.0f, 12.0f, 0.0f, 0.0f);
                upsellBox.addView(urlRow, urlRowParams);
                
                // The tap note defaults to an empty string, and an empty note adds no view.
                String tapNote = ConfigStore.getString(activity, "welcome_upsell", "tap_note", "");
                if (!tapNote.isEmpty()) {
                    TextView noteView = UiStyles.createText(activity, tapNote, 12.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                    noteView.setGravity(17);
                    
                    LinearLayout.LayoutParams noteParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, noteParams, 0.0f, 10.0f, 0.0f, 0.0f);
                    upsellBox.addView(noteView, noteParams);
                }
                
                LinearLayout.LayoutParams upsellParams = UiStyles.createLayoutParams(activity, 600.0f, -2.0f);
                UiStyles.applyMargins(activity, upsellParams, 0.0f, 26.0f, 0.0f, 0.0f);
                content.addView(upsellBox, upsellParams);
            }
            
            // The benefits box is built only when the config has a benefits section. Otherwise
            // benefitsBox stays null, and both the welcome callback and the final add see null.
            boolean hasBenefits = ConfigStore.hasSection(ConfigStore.loadConfig(activity), "benefits");
            LinearLayout benefitsBox = null;
            if (hasBenefits) {
                benefitsBox = UiStyles.createVerticalLayout(activity);
                benefitsBox.setBackground(UiStyles.createBorderedDrawable(activity, -15065301, 16.0f, 1.0f, 536870911));
                UiStyles.setPaddingDp(benefitsBox, 30.0f, 14.0f, 30.0f, 16.0f);
                
                String heading = ConfigStore.getString(activity, "benefits", "heading", "Why subscribe?");
                TextView headingView = UiStyles.createText(activity, heading, 19.0f, UiStyles.weightBold, UiStyles.colorError);
                headingView.setGravity(17);
                benefitsBox.addView(headingView, UiStyles.createMatchWrapParams());
                
                String subText = ConfigStore.getString(activity, "benefits", "sub", "One calm, fully managed service \u2014 here's what's included.");
                TextView subView = UiStyles.createText(activity, subText, 13.0f, UiStyles.weightRegular, UiStyles.colorWarning);
                subView.setGravity(17);
                
                LinearLayout.LayoutParams subParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, subParams, 0.0f, 4.0f, 0.0f, 0.0f);
                benefitsBox.addView(subView, subParams);
                
                // Built-in rows, each holding an icon name, a title and a description. They are
                // shown when the config has no usable items, and their icons are also reused for
                // config items.
                String[][] defaults = new String[][]{
                    {"build", "Fully managed", "Set up and maintained for you \u2014 no tinkering, no guesswork."},
                    {"list_alt", "Full on-screen program guide", "See what's on now and next, on every channel."},
                    {"history", "Catch-Up", "Yesterday's news, sports and shows \u2014 on 100+ channels."},
                    {"pause_circle", "Pause & rewind live TV", "Pause for the doorbell; rewind the play you missed."},
                    {"ondemand_video", "Movies & series \u2014 Harbor Library", "A big on-demand library, ready when you are \u2014 $6/mo added to live TV, or $15/mo on its own."},
                    {"support_agent", "Straight answers", "Questions answered by email \u2014 plus one-click cancel anytime, no phone call required."}
                };
                
                // Stays null unless the config has an "items" array with at least one object that
                // has a title or a body. Null selects the built-in rows below.
                List benefitsList = null;
                try {
                    String json = ConfigStore.getSection(ConfigStore.loadConfig(activity), "benefits");
                    JsonObject obj = ConfigStore.parseObject(json);
                    if (obj != null && obj.members.containsKey("items")) {
                        JsonElement items = obj.get("items");
                        if (items != null && items instanceof TypedValueList) {
                            TypedValueList arrayList = obj.getAsJsonArray("items");
                            benefitsList = new ArrayList<>();
                            for (int i = 0; i < arrayList.items.size(); i++) {
                                JsonElement element = (JsonElement) arrayList.items.get(i);
                                // Array entries that are not objects are skipped. An object
                                // missing its title or body gets "" for that field, and one
                                // missing both is dropped.
                                if (element instanceof JsonObject) {
                                    JsonObject itemObj = ((JsonElement) arrayList.items.get(i)).getAsJsonObject();
                                    String itemTitle = ConfigStore.optString(itemObj, "title");
                                    String body = ConfigStore.optString(itemObj, "body");
                                    if (itemTitle != null || body != null) {
                                        benefitsList.add(new String[]{itemTitle != null ? itemTitle : "", body != null ? body : ""});
                                    }
                                }
                            }
                            // A list left empty after filtering falls back to the defaults, the
                            // same as having no items at all.
                            if (benefitsList.isEmpty()) benefitsList = null;
                        }
                    }
                } catch (Exception e) {
                    // malformed config falls back to the built-in list
                    benefitsList = null;
                }
                
                // Every final row is a three-string array of icon, title and body, so the grid
                // code below reads both sources the same way.
                List finalBenefitsList = new ArrayList<>();
                if (benefitsList != null) {
                    for (int i = 0; i < benefitsList.size(); i++) {
                        String[] item = (String[]) benefitsList.get(i);
                        // Config items carry no icon, so icons cycle through the defaults by
                        // index. With 8 items, items 6 and 7 reuse the icons "build" and
                        // "list_alt".
                        String icon = defaults[i % defaults.length][0];
                        finalBenefitsList.add(new String[]{icon, item[0], item[1]});
                    }
                } else {
                    for (int i = 0; i < defaults.length; i++) {
                        finalBenefitsList.add(defaults[i]);
                    }
                }
                
                int rowStart = 0;
                // Cards are laid out three per row. With 7 benefits, the loop runs for rowStart 0,
                // 1 and 2 (0, 3 and 6 are less than 7) and stops at 3 (9 is not), producing rows
                // of 3, 3 and 1 cards.
                while (rowStart * 3 < finalBenefitsList.size()) {
                    LinearLayout row = UiStyles.createHorizontalLayout(activity);
                    row.setGravity(48);
                    
                    for (int col = 0; col < 3; col++) {
                        int index = 3 * rowStart + col;
                        // Stops filling the last row once the items run out, so a partial row
                        // holds only the remaining cards.
                        if (index >= finalBenefitsList.size()) break;
                        
                        String[] benefitData = (String[]) finalBenefitsList.get(index);
                        String iconName = benefitData[0];
                        String benefitTitle = benefitData[1];
                        String benefitDesc = benefitData[2];
                        
                        LinearLayout benefitCard = UiStyles.createHorizontalLayout(activity);
                        benefitCard.setGravity(48);
                        
                        FrameLayout iconFrame = new FrameLayout(activity);
                        int iconGradStart = -12877066;
                        int iconGradEnd = -14326805;
                        GradientDrawable iconBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{iconGradStart, iconGradEnd});
                        iconBg.setCornerRadius(UiStyles.dpToPxFloat(activity, 10.0f));
                        iconFrame.setBackground(iconBg);
                        
                        TextView iconView = UiStyles.createIconView(activity, iconName, 19.0f, -1);
                        iconFrame.addView(iconView, new FrameLayout.LayoutParams(-1, -1));
                        
                        LinearLayout.LayoutParams iconFrameParams = UiStyles.createLayoutParams(activity, 38.0f, 38.0f);
                        UiStyles.applyMargins(activity, iconFrameParams, 0.0f, 0.0f, 12.0f, 0.0f);
                        benefitCard.addView(iconFrame, iconFrameParams);
                        
                        LinearLayout textContainer = UiStyles.createVerticalLayout(activity);
                        TextView titleView = UiStyles.createText(activity, benefitTitle, 14.5f, UiStyles.weightSemiBold, UiStyles.colorLight);
                        textContainer.addView(titleView);
                        
                        TextView descView = UiStyles.createText(activity, benefitDesc, 12.0f, UiStyles.weightRegular, UiStyles.withAlpha(UiStyles.colorLight, 0.7f));
                        UiStyles.setLineSpacingDp(descView, 16.0f);
                        
                        LinearLayout.LayoutParams descParams = UiStyles.createMatchWrapParams();
                        UiStyles.applyMargins(activity, descParams, 0.0f, 2.0f, 0.0f, 0.0f);
                        textContainer.addView(descView, descParams);
                        
                        // The text column takes the width left after the 38dp icon and its 12dp
                        // margin, so long descriptions wrap instead of pushing the card wider.
                        benefitCard.addView(textContainer, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        
                        // Each card gets equal weight in its row, with a 34dp end margin on
                        // columns 0 and 1. A short last row divides the whole width among the
                        // cards it actually has, so a single card spans the full row.
                        LinearLayout.LayoutParams benefitParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        int endMargin = col < 2 ? 34 : 0;
                        UiStyles.applyMargins(activity, benefitParams, 0.0f, 0.0f, endMargin, 0.0f);
                        row.addView(benefitCard, benefitParams);
                    }
                    
                    LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                    UiStyles.applyMargins(activity, rowParams, 0.0f, 12.0f, 0.0f, 0.0f);
                    benefitsBox.addView(row, rowParams);
                    rowStart++;
                }
            }
            
            // The benefits box, which may be null, is handed to the welcome widget's callback.
            // Whether or not the widget is built, the box itself is added below.
            LinearLayout welcomeLayout = WelcomeCanvas.buildLayout(activity, new ActionCallback(benefitsBox, 1));
            if (welcomeLayout != null) {
                LinearLayout.LayoutParams welcomeParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, welcomeParams, 0.0f, 18.0f, 0.0f, 0.0f);
                content.addView(welcomeLayout, welcomeParams);
            }
            
            // The benefits box goes after the welcome widget, 18dp below whatever precedes it.
            if (benefitsBox != null) {
                LinearLayout.LayoutParams benefitsParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, benefitsParams, 0.0f, 18.0f, 0.0f, 0.0f);
                content.addView(benefitsBox, benefitsParams);
            }
        }
        
        // The content column wraps its height inside the scroll view. Together with fillViewport,
        // this lets long content scroll while short content still fills the screen.
        welcomeScroll.addView(content, new FrameLayout.LayoutParams(-1, -2));
        return welcomeScroll;
    }

    /**
     * Builds one tilted feature card: a rounded gradient panel with a 40dp icon tile, a title and
     * a centered description. The caller supplies the card's size and margins through the layout
     * params it uses when adding the card.
     */
    public final LinearLayout makeFeatureCard(String icon, String title, String desc, float rotation) {
        LinearLayout card = UiStyles.createVerticalLayout(activity);
        card.setGravity(1);
        
        int startColor = 341878266;
        int endColor = 170222571;
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
        bgDrawable.setCornerRadius(UiStyles.dpToPxFloat(activity, 14.0f));
        // Uses at least one pixel, so the stroke still shows on screens where 1dp rounds down to
        // zero pixels.
        int strokeWidth = Math.max(1, UiStyles.dpToPx(activity, 1.0f));
        bgDrawable.setStroke(strokeWidth, 778085882);
        card.setBackground(bgDrawable);
        
        UiStyles.setPaddingDp(card, 14.0f, 16.0f, 14.0f, 14.0f);
        // Rotates the whole card, including its children, by the given number of degrees around
        // its center.
        card.setRotation(rotation);
        
        FrameLayout iconFrame = new FrameLayout(activity);
        int iconGradStart = -12877066;
        int iconGradEnd = -14326805;
        GradientDrawable iconBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{iconGradStart, iconGradEnd});
        iconBg.setCornerRadius(UiStyles.dpToPxFloat(activity, 11.0f));
        iconFrame.setBackground(iconBg);
        
        float iconElevation = UiStyles.dpToPxFloat(activity, 4.0f);
        iconFrame.setElevation(iconElevation);
        
        TextView iconView = UiStyles.createIconView(activity, icon, 22.0f, -1);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(-1, -1));
        card.addView(iconFrame, UiStyles.createLayoutParams(activity, 40.0f, 40.0f));
        
        TextView titleView = UiStyles.createText(activity, title, 14.4f, UiStyles.weightSemiBold, UiStyles.colorLight);
        LinearLayout.LayoutParams titleParams = UiStyles.createWrapParams();
        UiStyles.applyMargins(activity, titleParams, 0.0f, 8.0f, 0.0f, 0.0f);
        card.addView(titleView, titleParams);
        
        TextView descView = UiStyles.createText(activity, desc, 12.5f, UiStyles.weightRegular, UiStyles.withAlpha(UiStyles.colorLight, 0.7f));
        descView.setGravity(17);
        
        LinearLayout.LayoutParams descParams = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(activity, descParams, 0.0f, 8.0f, 0.0f, 0.0f);
        card.addView(descView, descParams);
        
        return card;
    }

    /**
     * Rebuilds the rails layout from current data. It refreshes the hero, empties the container,
     * then adds rails in a fixed order: an optional upsell banner, continue watching, live
     * favorites, recent live, VOD favorites, then either the kids rails or the sources tile plus
     * recently added, and finally a live-TV call to action. Callers in other layouts must not call
     * it, since railContainer is null there.
     */
    public final void rebuildRails() {
        // Focus is sampled before removeAllViews, because removing the focused rail drops focus.
        // The final step restores it only when the container held focus before.
        boolean railFocused = railContainer.hasFocus();
        // The hero is refreshed before the rails, and showHeroItem hides it when loadHeroItems
        // finds nothing.
        loadHeroItems();
        showHeroItem(heroIndex);
        railContainer.removeAllViews();
        // Cleared so that the first rail or sources tile added during this rebuild becomes the new
        // default focus.
        defaultFocusView = null;
        
        boolean isPremLocked = WorkspaceActivity.isPremiumLocked();
        // The upsell banner is skipped in kids mode even when the premium lock is on. As in the
        // welcome layout, it also requires the welcome_upsell config section.
        if (isPremLocked && !workspace.kidsMode.isActive()) {
            boolean hasUpsell = ConfigStore.hasSection(ConfigStore.loadConfig(activity), "welcome_upsell");
            if (hasUpsell) {
                String url = ConfigStore.getString(activity, "welcome_upsell", "url", "https://harbormedia.example");
                
                LinearLayout bannerBox = UiStyles.createHorizontalLayout(activity);
                bannerBox.setGravity(16);
                bannerBox.setBackground(UiStyles.createBorderedDrawable(activity, -15458765, 14.0f, 1.0f, 1029744122));
                UiStyles.setPaddingDp(bannerBox, 22.0f, 18.0f, 22.0f, 18.0f);
                
                LinearLayout textContainer = UiStyles.createVerticalLayout(activity);
                String headline = ConfigStore.getString(activity, "welcome_upsell", "headline", "You're using the free player");
                textContainer.addView(UiStyles.createText(activity, headline, 17.0f, UiStyles.weightSemiBold, UiStyles.colorError));
                
                String copy = ConfigStore.getString(activity, "welcome_upsell", "copy", "Add a playlist and press play \u2014 that's the free player. Harbor Media Premium Service is the full managed service: live TV with the program guide, movies & series, Catch-Up and the Harbor Library, set up and supported for you \u2014 from $20/month.");
                TextView copyView = UiStyles.createText(activity, copy, 13.5f, UiStyles.weightRegular, UiStyles.colorWarning);
                UiStyles.setLineSpacingDp(copyView, 19.0f);
                
                LinearLayout.LayoutParams copyParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, copyParams, 0.0f, 7.0f, 0.0f, 0.0f);
                textContainer.addView(copyView, copyParams);
                
                TextView urlView = UiStyles.createText(activity, stripUrlScheme(url), 13.5f, UiStyles.weightSemiBold, -10443270);
                LinearLayout.LayoutParams urlParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, urlParams, 0.0f, 9.0f, 0.0f, 0.0f);
                textContainer.addView(urlView, urlParams);
                
                bannerBox.addView(textContainer, new LinearLayout.LayoutParams(0, -2, 1.0f));
                
                int qrSize = UiStyles.dpToPx(activity, 118.0f);
                Bitmap qrBitmap = VaultPage.makeQrBitmap(url, qrSize);
                if (qrBitmap != null) {
                    ImageView qrImageView = new ImageView(activity);
                    qrImageView.setImageBitmap(qrBitmap);
                    qrImageView.setBackgroundColor(-1);
                    UiStyles.setPaddingDp(qrImageView, 5.0f, 5.0f, 5.0f, 5.0f);
                    
                    LinearLayout.LayoutParams qrParams = UiStyles.createLayoutParams(activity, 118.0f, 118.0f);
                    UiStyles.applyMargins(activity, qrParams, 20.0f, 0.0f, 0.0f, 0.0f);
                    bannerBox.addView(qrImageView, qrParams);
                }
                
                LinearLayout.LayoutParams bannerParams = UiStyles.createMatchWrapParams();
                UiStyles.applyMargins(activity, bannerParams, 0.0f, 0.0f, 0.0f, 18.0f);
                railContainer.addView(bannerBox, bannerParams);
            }
        }
        
        // Movie and episode progress entries are merged, with 20 passed as the limit argument. The
        // result both feeds the continue-watching rail and decides whether it appears.
        ArrayList continueWatchingList = ConfigStore.mergeRecentProgress(workspace.contentStore.getProgressMap(XtreamContentType.MOVIE).values(), workspace.contentStore.getProgressMap(XtreamContentType.EPISODE).values(), 20);
        if (workspace.settings.prefs.getBoolean("rail_continue", true) && !continueWatchingList.isEmpty()) {
            ArrayList trackList = new ArrayList<>();
            
            for (int i = 0; i < continueWatchingList.size(); i++) {
                PlaybackProgress progress = (PlaybackProgress) continueWatchingList.get(i);
                String statusText = "";
                
                // The time-left label is shown only when the duration is positive and the position
                // is short of it. Finished or unknown-length entries get an empty label.
                if (progress.duration > 0 && progress.position < progress.duration) {
                    // A negative position is clamped to 0, and the remaining time is rounded up to
                    // whole minutes with a floor of 1. With 3,570,000 ms left, (3,570,000 +
                    // 59,999) / 60,000 = 60, giving "1h left". With 30,001 ms left, the result is
                    // 1, giving "1m left".
                    long startPos = Math.max(0L, progress.position);
                    long remainingMs = progress.duration - startPos;
                    long remainingMin = Math.max(1L, (remainingMs + 59999L) / 60000L);
                    
                    // At 60 minutes or more the label splits into hours and minutes. For example,
                    // 135 minutes becomes 2 hours and 15 minutes, "2h 15m left", and an exact 120
                    // minutes drops the minutes to give "2h left".
                    if (remainingMin >= 60L) {
                        long hours = remainingMin / 60L;
                        long mins = remainingMin % 60L;
                        if (mins == 0L) {
                            String enStr = hours + "h left";
                            String rtlStr = "\u0628\u0627\u0642\u064a " + hours + " \u0633";
                            statusText = LocaleFlags.rtl ? rtlStr : enStr;
                        } else {
                            String enStr = hours + "h " + mins + "m left";
                            String rtlStr = "\u0628\u0627\u0642\u064a " + hours + " \u0633 " + mins + " \u062f";
                            statusText = LocaleFlags.rtl ? rtlStr : enStr;
                        }
                    } else {
                        String enStr = remainingMin + "m left";
                        String rtlStr = "\u0628\u0627\u0642\u064a " + remainingMin + " \u062f";
                        statusText = LocaleFlags.rtl ? rtlStr : enStr;
                    }
                }
                
                // Each entry is wrapped with its label and the percentage from getProgressPercent,
                // so the adapter can draw a progress bar.
                trackList.add(new TrackInfo(progress.source, statusText, progress.getProgressPercent()));
            }
            
            String title = LocaleFlags.rtl ? "\u062a\u0627\u0628\u0639 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629" : "Continue Watching";
            // The continue-watching rail gets no see-all action, so addRail gives its header no
            // action label.
            addRail(title, trackList, false, null);
        }
        
        ArrayList liveFavItems = workspace.favorites.getItems(XtreamContentType.LIVE);
        // Both live rails need live entitlement, their own preference (on by default) and a
        // non-empty list.
        if (WorkspaceActivity.isLiveEntitled() && workspace.settings.prefs.getBoolean("rail_live_favorites", true) && !liveFavItems.isEmpty()) {
            String title = LocaleFlags.rtl ? "\u0627\u0644\u0622\u0646 \u0639\u0644\u0649 \u0642\u0646\u0648\u0627\u062a\u0643 \u0627\u0644\u0645\u0641\u0636\u0644\u0629" : "Live now on your favorites";
            addRail(title, wrapRailItems(liveFavItems), true, new DashboardAction(this, 6));
        }
        
        ArrayList recentLiveList = workspace.history.getItems(XtreamContentType.LIVE);
        if (WorkspaceActivity.isLiveEntitled() && workspace.settings.prefs.getBoolean("rail_recent_live", true) && !recentLiveList.isEmpty()) {
            String title = LocaleFlags.rtl ? "\u0642\u0646\u0648\u0627\u062a \u0634\u0648\u0647\u062f\u062a \u0645\u0624\u062e\u0631\u064b\u0627" : "Recently watched live TV";
            addRail(title, wrapRailItems(recentLiveList), true, new DashboardAction(this, 7));
        }
        
        ArrayList movieFavItems = workspace.favorites.getItems(XtreamContentType.MOVIE);
        // Movie favorites are copied into a new list before series are appended, so the list
        // returned by favorites.getItems is not changed. Movies come first in the rail.
        ArrayList favItems = new ArrayList<>(movieFavItems);
        favItems.addAll(workspace.favorites.getItems(XtreamContentType.SERIES));
        if (workspace.settings.prefs.getBoolean("rail_favorite_vod", true) && !favItems.isEmpty()) {
            String title = LocaleFlags.rtl 
                ? "\u0627\u0644\u0623\u0641\u0644\u0627\u0645 \u0648\u0627\u0644\u0645\u0633\u0644\u0633\u0644\u0627\u062a \u0627\u0644\u0645\u0641\u0636\u0644\u0629" 
                : "Favorite movies & series";
            addRail(title, wrapRailItems(favItems), false, new DashboardAction(this, 8));
        }
        
        // Kids mode replaces the sources tile and recently-added rail with the filtered kids
        // rails.
        if (workspace.kidsMode.isActive()) {
            addKidsRails();
        } else {
            if (workspace.settings.prefs.getBoolean("rail_sources", true)) {
                String title = LocaleFlags.rtl ? "\u0627\u0644\u0645\u0635\u0627\u062f\u0631 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645\u0629 \u0645\u0624\u062e\u0631\u064b\u0627" : "Recently Used Sources";
                String seeAll = LocaleFlags.rtl ? "\u0639\u0631\u0636 \u0627\u0644\u0643\u0644" : "See all";
                // The sources header always shows a count of 1, because the tile below stands for
                // the single current playlist.
                LinearLayout header = WidgetFactory.createRailHeader(activity, title, 1, seeAll, new DashboardAction(this, 5));
                LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
                // Follows the same spacing rule as addRail: 14dp above the first section in the
                // container and 30dp above any later one.
                UiStyles.applyMargins(activity, headerParams, 2.0f, railContainer.getChildCount() == 0 ? 14.0f : 30.0f, 0.0f, 12.0f);
                railContainer.addView(header, headerParams);
                
                LinearLayout row = UiStyles.createVerticalLayout(activity);
                
                FrameLayout tile = new FrameLayout(activity);
                int tileGradStart = -14208694;
                int tileGradEnd = -15065301;
                GradientDrawable tileBgNormal = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{tileGradStart, tileGradEnd});
                tileBgNormal.setCornerRadius(UiStyles.dpToPxFloat(activity, 12.0f));
                int strokeWidth = Math.max(1, UiStyles.dpToPx(activity, 1.0f));
                tileBgNormal.setStroke(strokeWidth, 234881023);
                tile.setBackground(tileBgNormal);
                
                TextView cloudIcon = UiStyles.createIconView(activity, "cloud", 44.0f, -10777639);
                tile.addView(cloudIcon, new FrameLayout.LayoutParams(-1, -1));
                
                TextView moreIcon = UiStyles.createIconView(activity, "more_vert", 18.0f, UiStyles.colorSuccess);
                int moreIconWidth = UiStyles.dpToPx(activity, 28.0f);
                int moreIconHeight = UiStyles.dpToPx(activity, 28.0f);
                FrameLayout.LayoutParams moreIconParams = new FrameLayout.LayoutParams(moreIconWidth, moreIconHeight, 8388661);
                tile.addView(moreIcon, moreIconParams);
                
                LinearLayout.LayoutParams tileParams = UiStyles.createLayoutParams(activity, 170.0f, 96.0f);
                row.addView(tile, tileParams);
                
                String playlistName = workspace.playlistTitle();
                TextView nameView = UiStyles.createSingleLineText(activity, playlistName, 14.0f, UiStyles.weightSemiBold, UiStyles.colorError);
                LinearLayout.LayoutParams nameParams = UiStyles.createLayoutParams(activity, 170.0f, -2.0f);
                UiStyles.applyMargins(activity, nameParams, 2.0f, 10.0f, 0.0f, 0.0f);
                row.addView(nameView, nameParams);
                
                TextView typeView = UiStyles.createSingleLineText(activity, "Xtream", 12.0f, UiStyles.weightRegular, UiStyles.colorChipFill);
                LinearLayout.LayoutParams typeParams = UiStyles.createWrapParams();
                UiStyles.applyMargins(activity, typeParams, 2.0f, 3.0f, 0.0f, 0.0f);
                row.addView(typeView, typeParams);
                
                // Only the tile can take focus and clicks. The row around it is made
                // non-focusable, and attachFocusHighlight ties the row's look to the tile's focus.
                UiStyles.applyFocusStyle(tile, 12.0f);
                row.setFocusable(false);
                tile.setOnClickListener(new ActionClickListener2(this, 1));
                UiStyles.attachFocusHighlight(tile, row);
                
                LinearLayout rowContainer = UiStyles.createHorizontalLayout(activity);
                // The "dash-stop" tag marks a section that is not a RailView but that D-pad up
                // navigation in onKeyEvent may still land on. It then searches the section for a
                // focusable child.
                rowContainer.setTag("dash-stop");
                rowContainer.addView(row);
                
                LinearLayout.LayoutParams rowParams = UiStyles.createMatchWrapParams();
                railContainer.addView(rowContainer, rowParams);
                
                // The tile claims the default focus only if no earlier rail has already done so.
                if (defaultFocusView == null) {
                    defaultFocusView = tile;
                }
            }
            
            addRecentlyAddedRail();
        }
        
        boolean isEntitled = WorkspaceActivity.isLiveEntitled();
        // The live-TV call to action appears only for users without live entitlement and outside
        // kids mode. It is also tagged as a dash-stop, so up navigation can reach it.
        if (!isEntitled && !workspace.kidsMode.isActive()) {
            LinearLayout ctaRow = UiStyles.createHorizontalLayout(activity);
            ctaRow.setTag("dash-stop");
            ctaRow.setGravity(16);
            ctaRow.setBackground(UiStyles.createBorderedDrawable(activity, -15458765, 14.0f, 1.0f, -3562969));
            UiStyles.setPaddingDp(ctaRow, 22.0f, 16.0f, 22.0f, 16.0f);
            UiStyles.applyFocusStyle(ctaRow, 14.0f);
            
            TextView priceView = UiStyles.createText(activity, "Add Live TV \u2014 $20/mo", 16.0f, UiStyles.weightSemiBold, UiStyles.colorError);
            LinearLayout.LayoutParams priceParams = UiStyles.createWrapParams();
            UiStyles.applyMargins(activity, priceParams, 0.0f, 0.0f, 14.0f, 0.0f);
            ctaRow.addView(priceView, priceParams);
            
            ctaRow.addView(UiStyles.createText(activity, "Live channels and sports, in this same app.", 13.5f, UiStyles.weightRegular, UiStyles.colorWarning), new LinearLayout.LayoutParams(0, -2, 1.0f));
            
            ctaRow.setOnClickListener(new ActionClickListener2(this, 0));
            
            LinearLayout.LayoutParams ctaParams = UiStyles.createMatchWrapParams();
            UiStyles.applyMargins(activity, ctaParams, 0.0f, 24.0f, 0.0f, 0.0f);
            railContainer.addView(ctaRow, ctaParams);
        }
        
        // Focus moves to the new default only when the container was focused before the rebuild.
        // This prevents stealing focus from the header or hero after a background data update.
        if (railFocused && defaultFocusView != null) {
            defaultFocusView.requestFocus();
        }
    }

    /**
     * Adds up to three kids rails: channels, movies and series. Each is tagged and guarded by a
     * findViewWithTag check, so repeated calls from onChannelsLoaded add only the rails that are
     * still missing.
     */
    public final void addKidsRails() {
        String liveTitle;
        String movieTitle;
        String seriesTitle;
        XtreamContentType liveType = XtreamContentType.LIVE;
        List liveList = workspace.contentFilter.getItems(liveType);
        ArrayList filteredLive = ContentFilter.filter(liveList);
        
        if (WorkspaceActivity.isLiveEntitled() && !filteredLive.isEmpty() && railContainer.findViewWithTag("kids-live") == null) {
            ArrayList displayList;
            // A long live list is cut to its first 30 entries and copied into a new list, instead
            // of keeping a subList view of the filtered list.
            if (filteredLive.size() > 30) {
                displayList = new ArrayList<>(filteredLive.subList(0, 30));
            } else {
                displayList = filteredLive;
            }
            
            liveTitle = LocaleFlags.rtl ? "\u0642\u0646\u0648\u0627\u062a\u0643" : "Your channels";
            addRail(liveTitle, wrapRailItems(displayList), true, new DashboardAction(this, 0))
                .setTag("kids-live");
        }
        
        List movieList = workspace.contentFilter.getItems(XtreamContentType.MOVIE);
        ArrayList filteredMovies = ContentFilter.filter(movieList);
        ArrayList kidsMovies = ContentFilter.limit(30, filteredMovies);
        
        if (!kidsMovies.isEmpty() && railContainer.findViewWithTag("kids-movies") == null) {
            movieTitle = LocaleFlags.rtl ? "\u0623\u0641\u0644\u0627\u0645\u0643" : "Your movies";
            addRail(movieTitle, wrapRailItems(kidsMovies), false, new DashboardAction(this, 1))
                .setTag("kids-movies");
        }
        
        List seriesList = workspace.contentFilter.getItems(XtreamContentType.SERIES);
        ArrayList filteredSeries = ContentFilter.filter(seriesList);
        ArrayList kidsSeries = ContentFilter.limit(30, filteredSeries);
        
        if (!kidsSeries.isEmpty() && railContainer.findViewWithTag("kids-series") == null) {
            seriesTitle = LocaleFlags.rtl ? "\u0645\u0633\u0644\u0633\u0644\u0627\u062a\u0643" : "Your series";
            addRail(seriesTitle, wrapRailItems(kidsSeries), false, new DashboardAction(this, 2))
                .setTag("kids-series");
        }
    }

    /**
     * Builds the recently-added rail. Sorted movies are limited with 12 and sorted series with 8,
     * then the combined list, movies first, is limited with 20. The "rail-recently-added" tag lets
     * onChannelsLoaded tell whether the rail already exists.
     */
    public final void addRecentlyAddedRail() {
        List movieList = workspace.contentFilter.getItems(XtreamContentType.MOVIE);
        ArrayList limitedMovies = ContentFilter.limit(12, RecentSorter.sort(workspace, ContentFilter.filter(movieList)));
        
        ArrayList vodList = new ArrayList<>(limitedMovies);
        
        List seriesList = workspace.contentFilter.getItems(XtreamContentType.SERIES);
        ArrayList limitedSeries = ContentFilter.limit(8, RecentSorter.sort(workspace, ContentFilter.filter(seriesList)));
        
        vodList.addAll(limitedSeries);
        
        ArrayList recentList = ContentFilter.limit(20, vodList);
        
        if (workspace.settings.prefs.getBoolean("rail_recently_added", true) && !recentList.isEmpty()) {
            String title = LocaleFlags.rtl ? "\u0623\u064f\u0636\u064a\u0641 \u062d\u062f\u064a\u062b\u064b\u0627" : "Recently Added on Xtream";
            addRail(title, wrapRailItems(recentList), false, new DashboardAction(this, 3))
                .setTag("rail-recently-added");
        }
    }

    /**
     * Wraps each ContentItem in a TrackInfo with an empty label and 0 progress, so rails without
     * playback state share the adapter used by continue watching. An element that is not a
     * ContentItem throws ClassCastException.
     */
    public static ArrayList wrapRailItems(ArrayList items) {
        ArrayList wrappedList = new ArrayList<>();
        
        for (Object item : items) {
            ContentItem contentItem = (ContentItem) item;
            wrappedList.add(new TrackInfo(contentItem, "", 0));
        }
        
        return wrappedList;
    }

    /**
     * Adds a header and a horizontal rail to railContainer and returns the rail, so callers can
     * tag it. Live rails use card height 220 and non-live rails 172. Rail height is the rounded
     * base height plus 52dp: 124 + 52 = 176dp for live rails and 258 + 52 = 310dp for others.
     */
    public final RailView addRail(String title, ArrayList items, boolean isLive, Runnable seeAllAction) {
        int count = items.size();
        // With no see-all action, the label is null as well, so the header is built without an
        // action.
        String actionLabel = seeAllAction == null ? null : (LocaleFlags.rtl ? "\u0639\u0631\u0636 \u0627\u0644\u0643\u0644" : "See all");
        LinearLayout header = WidgetFactory.createRailHeader(activity, title, count, actionLabel, seeAllAction);
        
        LinearLayout.LayoutParams headerParams = UiStyles.createMatchWrapParams();
        // The first section in the container gets a 14dp top margin and later sections get 30dp.
        int topMargin = railContainer.getChildCount() == 0 ? 14 : 30;
        UiStyles.applyMargins(activity, headerParams, 2.0f, (float) topMargin, 0.0f, 12.0f);
        railContainer.addView(header, headerParams);
        
        RailView railView = WidgetFactory.createRailView(activity);
        int cardHeight = isLive ? 220 : 172;
        WorkspaceAdapter adapter = new WorkspaceAdapter(activity, isLive, cardHeight, new RailSelectionListener(this, isLive));
        // The adapter's list is cleared and refilled with the given items, then notifyDataChanged
        // runs before the adapter is attached.
        adapter.items.clear();
        adapter.items.addAll(items);
        
        adapter.notifyDataChanged();
        railView.setAdapter(adapter);
        
        int heightDp = Math.round(isLive ? 123.75f : 258.0f);
        int padding = 52;
        int heightPx = UiStyles.dpToPx(activity, heightDp + padding);
        railContainer.addView(railView, new LinearLayout.LayoutParams(-1, heightPx));
        
        // The first rail added in a rebuild becomes the default focus target, unless the sources
        // tile has already taken that role.
        if (defaultFocusView == null) {
            defaultFocusView = railView;
        }
        
        return railView;
    }

    /**
     * In the rails layout only, registers as a content-filter listener and starts loads for
     * content types not yet in loadedTypes, passing this page as the callback. Kids mode also
     * needs live channels, because addKidsRails builds a channel rail. The hero timer is started
     * last.
     */
    @Override
    public final void onShown() {
        if (isTvMode) {
            workspace.contentFilter.addListener(this);
            XtreamContentType[] typesToHydrate;
            if (workspace.kidsMode.isActive()) {
                typesToHydrate = new XtreamContentType[]{XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES};
            } else {
                typesToHydrate = new XtreamContentType[]{XtreamContentType.MOVIE, XtreamContentType.SERIES};
            }
            
            for (XtreamContentType type : typesToHydrate) {
                if (!workspace.contentFilter.loadedTypes.containsKey(type)) {
                    workspace.contentFilter.load(type, false, this);
                }
            }
            scheduleHeroRotation();
        }
    }

    /**
     * Fills the hero list in priority order: recent playback (3 passed as the merge limit), then
     * movie and series favorites while the list holds fewer than six entries, then filtered movies
     * as a fallback when fewer than three entries were found.
     */
    public final void loadHeroItems() {
        heroItems.clear();
        
        ArrayList watching = ConfigStore.mergeRecentProgress(
            workspace.contentStore.getProgressMap(XtreamContentType.MOVIE).values(),
            workspace.contentStore.getProgressMap(XtreamContentType.EPISODE).values(),
            3);
            
        for (int i = 0; i < watching.size(); i++) {
            PlaybackProgress progress = (PlaybackProgress) watching.get(i);
            XtreamContentType type = progress.source.type;
            String typeName = type == XtreamContentType.EPISODE ? (LocaleFlags.rtl ? "\u062d\u0644\u0642\u0629" : "Episode") : (LocaleFlags.rtl ? "\u0641\u064a\u0644\u0645" : "Movie");
            // Continue-watching kickers join the content type and a localized label with a spaced
            // middle dot.
            String kicker = PrefsUtil.builder(typeName, "  \u00b7  ").append(LocaleFlags.arabic ? "\u062a\u0627\u0628\u0639 \u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629" : "Continue watching").toString();
            heroItems.add(new HeroItem(progress.source, kicker));
        }
        
        XtreamContentType[] favTypes = new XtreamContentType[]{XtreamContentType.MOVIE, XtreamContentType.SERIES};
        for (XtreamContentType type : favTypes) {
            List items = workspace.favorites.getItems(type);
            for (int i = 0; i < items.size(); i++) {
                ContentItem item = (ContentItem) items.get(i);
                // The break leaves only the inner loop, but the series pass then breaks on its
                // first item, so favorites never push the list past six.
                if (heroItems.size() >= 6) break;
                
                String typeName = type == XtreamContentType.SERIES ? (LocaleFlags.rtl ? "\u0645\u0633\u0644\u0633\u0644" : "Series") : (LocaleFlags.rtl ? "\u0641\u064a\u0644\u0645" : "Movie");
                String kicker = typeName + "  \u00b7  " + (LocaleFlags.rtl ? "\u0645\u0641\u0636\u0651\u0644" : "Favorite");
                heroItems.add(new HeroItem(item, kicker));
            }
        }
        
        // The fallback appends filtered movies, limited with 3, tagged as recently added, without
        // checking for duplicates of earlier entries.
        if (heroItems.size() < 3) {
            List movies = workspace.contentFilter.getItems(XtreamContentType.MOVIE);
            ArrayList limitedMovies = ContentFilter.limit(3, ContentFilter.filter(movies));
            
            for (int i = 0; i < limitedMovies.size(); i++) {
                ContentItem item = (ContentItem) limitedMovies.get(i);
                String kicker = LocaleFlags.rtl ? "\u0641\u064a\u0644\u0645  \u00b7  \u0623\u064f\u0636\u064a\u0641 \u062d\u062f\u064a\u062b\u064b\u0627" : "Movie  \u00b7  Recently added";
                heroItems.add(new HeroItem(item, kicker));
            }
        }
    }

    /**
     * Shows the hero entry at the given index, which may be out of range. It chooses whether the
     * theme banner shows, sets the texts and images, applies a blur on newer platforms and redraws
     * the dots. It must run after the rails-layout views exist.
     */
    public final void showHeroItem(int index) {
        if (heroItems.isEmpty()) {
            // An empty hero list hides the whole hero and returns before any index math, which
            // would otherwise divide by zero.
            heroLayout.setVisibility(8);
            return;
        }
        
        // heroPoster exists only in the rails layout. Its parent is the banner frame, whose
        // visibility this block controls.
        if (heroPoster != null) {
            View posterFrame = (View) heroPoster.getParent();
            Theme profile = ThemeRepository.getActiveTheme(activity);
            Bitmap posterBitmap = null;
            
            if (profile != null) {
                String posterAsset = "";
                // The theme's hero name is looked up under "heroes/". An empty or null name leaves
                // the poster path empty.
                if (profile.hero != null && !profile.hero.isEmpty()) {
                    posterAsset = "heroes/" + profile.hero;
                }
                
                String patternAsset = profile.plateArt == null ? "" : profile.plateArt.getAssetName();
                
                // The bitmap loader is called only when the theme gives a pattern or a hero asset.
                // With both empty the bitmap stays null, and the banner is hidden.
                if (!patternAsset.isEmpty() || !posterAsset.isEmpty()) {
                    posterBitmap = ThemeRepository.loadBitmap(activity, patternAsset, posterAsset, profile.id);
                }
            }
            
            // Without a theme bitmap the banner is GONE and the title can use 700dp. With a bitmap
            // the title narrows to 430dp, keeping it clear of the banner on the end side.
            if (posterBitmap == null) {
                posterFrame.setVisibility(8);
                if (heroTitle != null) {
                    int maxWidth = UiStyles.dpToPx(activity, 700.0f);
                    heroTitle.setMaxWidth(maxWidth);
                }
            } else {
                heroPoster.setImageBitmap(posterBitmap);
                posterFrame.setVisibility(0);
                if (heroTitle != null) {
                    int maxWidth = UiStyles.dpToPx(activity, 430.0f);
                    heroTitle.setMaxWidth(maxWidth);
                }
            }
        }
        
        heroLayout.setVisibility(0);
        // Folds the index into range so callers can step past either end. With four items, -1
        // becomes (-1 + 4) % 4 = 3 and 4 becomes 8 % 4 = 0. Indexes below minus the size would
        // remain negative.
        heroIndex = (index + heroItems.size()) % heroItems.size();
        
        HeroItem heroItem = (HeroItem) heroItems.get(heroIndex);
        String kickerText = heroItem.kicker;
        ContentItem contentItem = heroItem.item;
        
        // Uppercases with Locale.ROOT, so the kicker does not depend on the device locale's casing
        // rules.
        heroKicker.setText(kickerText.toUpperCase(Locale.ROOT));
        
        String title = contentItem.title;
        String imageUrl = contentItem.imageUrl;
        
        heroTitle.setText(title);
        heroMeta.setText(workspace.playlistTitle());
        
        // A missing or blank image URL becomes "". Both image views are still loaded with it, and
        // the art frame is then hidden.
        String safeUrl = StringUtils.hasText(imageUrl) ? imageUrl : "";
        ImageLoader2.loadImage(heroBackground, safeUrl);
        ImageLoader2.loadImage(heroArt, safeUrl);
        
        View artFrame = (View) heroArt.getParent();
        int visibility = safeUrl.isEmpty() ? 8 : 0;
        artFrame.setVisibility(visibility);
        
        // RenderEffect exists only from API 31, so older devices show the background without blur.
        if (Build.VERSION.SDK_INT >= 31) {
            ImageView bg = heroBackground;
            float blurRadius = UiStyles.dpToPxFloat(activity, 30.0f);
            float sigma = UiStyles.dpToPxFloat(activity, 30.0f);
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            RenderEffect blurEffect = BlurEffects.createBlur(blurRadius, sigma);
            bg.setRenderEffect(blurEffect);
        }
        
        heroDots.removeAllViews();
        // Dots are drawn only for two or more items. The active dot is 18dp wide at full color,
        // and the others are 6dp wide at 30% alpha. All get 3dp side margins.
        if (heroItems.size() > 1) {
            for (int i = 0; i < heroItems.size(); i++) {
                View dot = new View(activity);
                boolean isActive = i == heroIndex;
                int color = UiStyles.colorError;
                if (!isActive) {
                    color = UiStyles.withAlpha(color, 0.3f);
                }
                
                dot.setBackground(UiStyles.createRoundedDrawable(activity, color, 999.0f));
                
                int dotWidth = isActive ? 18 : 6;
                LinearLayout.LayoutParams dotParams = UiStyles.createLayoutParams(activity, (float) dotWidth, 6.0f);
                UiStyles.applyMargins(activity, dotParams, 3.0f, 0.0f, 3.0f, 0.0f);
                heroDots.addView(dot, dotParams);
            }
        }
    }

    /**
     * Cancels any pending heroRotator post, then posts one again 8000 ms ahead only when there is
     * more than one hero item. Calling it repeatedly never stacks timers.
     */
    public final void scheduleHeroRotation() {
        Handler handler = workspace.handler;
        DashboardAction rotator = heroRotator;
        handler.removeCallbacks(rotator);
        if (heroItems.size() > 1) {
            workspace.handler.postDelayed(rotator, 8000L);
        }
    }

    @Override
    public final void onResume() {
        // Each resume rebuilds the rails layout, so progress, favorites and history changes made
        // on other pages show up.
        if (isTvMode) {
            rebuildRails();
        }
    }

    @Override
    public final void requestInitialFocus() {
        if (detailsButton != null && heroLayout != null && heroLayout.getVisibility() == 0) {
            detailsButton.requestFocus();
        } else if (defaultFocusView != null) {
            defaultFocusView.requestFocus();
        } else {
            PageType dashboardType = PageType.DASHBOARD;
            View dashboardView = (View) workspace.navButtons.get(dashboardType);
            if (dashboardView != null) {
                dashboardView.requestFocus();
            }
        }
    }

    @Override
    public final void release() {
        // Runs the hide steps, unregistering the listener and cancelling rotation, before
        // releasing the welcome widget's players.
        onHidden();
        WelcomeCanvas.releasePlayers();
    }

    @Override
    public final void onHidden() {
        // Removing the listener and the pending rotation stops callbacks from touching this page's
        // views while it is off screen.
        workspace.contentFilter.removeListener(this);
        Handler handler = workspace.handler;
        DashboardAction rotator = heroRotator;
        handler.removeCallbacks(rotator);
    }

    /**
     * Live-channel loads are ignored unless kids mode is on, because only the kids rails show live
     * content. Without focus in the rail container, the whole stack is rebuilt. With focus there,
     * only missing pieces are added, so the focused rail is not torn down.
     */
    @Override
    public final void onChannelsLoaded(XtreamContentType type, List items, boolean isLoading) {
        if (railContainer != null) {
            XtreamContentType liveType = XtreamContentType.LIVE;
            if (type != liveType || workspace.kidsMode.isActive()) {
                if (!railContainer.hasFocus()) {
                    rebuildRails();
                    scheduleHeroRotation();
                } else {
                    // Kids mode with focus in the rails only appends missing kids rails, and
                    // leaves the hero and its timer as they were.
                    if (workspace.kidsMode.isActive()) {
                        addKidsRails();
                        return;
                    }
                    
                    loadHeroItems();
                    showHeroItem(heroIndex);
                    scheduleHeroRotation();
                    // The recently-added rail is appended only if no tagged copy exists yet. Other
                    // rails stay as they are until the next full rebuild.
                    if (railContainer.findViewWithTag("rail-recently-added") == null) {
                        addRecentlyAddedRail();
                    }
                }
            }
        }
    }

    @Override
    public final void onChannelsFailed(XtreamContentType type) {
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN (0) events are handled. Key-up events are returned unconsumed.
        if (event.getAction() != 0) {
            return false;
        }
        
        View currentFocus = workspace.getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }
        
        // Key code 20 is DPAD_DOWN. In the welcome layout it moves from the activation row to the
        // add-playlist row. Otherwise it scrolls 300dp and consumes the key, so focus never jumps
        // past the visible content.
        if (event.getKeyCode() == 20) {
            if (!isTvMode && welcomeScroll != null) {
                if (activationButton != null && currentFocus == activationButton && addPlaylistButton != null) {
                    addPlaylistButton.requestFocus();
                    return true;
                }
                
                int scrollAmount = UiStyles.dpToPx(activity, 300.0f);
                welcomeScroll.smoothScrollBy(0, scrollAmount);
                return true;
            }
            
            if (isTvMode) {
                View targetView = currentFocus;
                // Walks up from the focused view through its parents. If any ancestor is the
                // workspace header bar, down leaves the header for the hero's Details button or
                // the default view, and the key is consumed.
                while (targetView != null) {
                    if (targetView == workspace.headerBar) {
                        if (heroLayout != null && heroLayout.getVisibility() == 0 && detailsButton != null) {
                            detailsButton.requestFocus();
                        } else if (defaultFocusView != null) {
                            defaultFocusView.requestFocus();
                        }
                        return true;
                    }
                    
                    Object parent = targetView.getParent();
                    targetView = parent instanceof View ? (View) parent : null;
                }
            }
            
            return false;
        }
        
        // Key code 19 is DPAD_UP. All other keys are left to the default handling.
        if (event.getKeyCode() != 19) {
            return false;
        }
        
        if (isTvMode) {
            // Up from anywhere inside the visible hero goes straight to the header bar.
            if (heroLayout != null && heroLayout.getVisibility() == 0 && isDescendant(currentFocus, heroLayout)) {
                workspace.focusHeaderBar();
                return true;
            }
            
            if (railContainer != null && isDescendant(currentFocus, railContainer)) {
                // Finds which top-level section of the rail container holds focus, then searches
                // the earlier sections, nearest first. A RailView takes focus directly, while a
                // dash-stop section passes focus to its first focusable child. Headers and other
                // untagged views are skipped.
                int activeIndex = -1;
                for (int i = 0; i < railContainer.getChildCount(); i++) {
                    if (isDescendant(currentFocus, railContainer.getChildAt(i))) {
                        activeIndex = i;
                        break;
                    }
                }
                
                if (activeIndex >= 0) {
                    for (int i = activeIndex - 1; i >= 0; i--) {
                        View previousSection = railContainer.getChildAt(i);
                        
                        if (previousSection instanceof RailView) {
                            previousSection.requestFocus();
                            return true;
                        }
                        
                        if ("dash-stop".equals(previousSection.getTag())) {
                            View focusableChild = findFocusableChild(previousSection);
                            if (focusableChild != null) {
                                focusableChild.requestFocus();
                                return true;
                            }
                        }
                    }
                    
                    // With no earlier focus stop, focus goes to the hero's Details button when the
                    // hero is visible. The key is consumed either way, so focus can't drift out of
                    // the rails on its own.
                    if (heroLayout != null && heroLayout.getVisibility() == 0 && detailsButton != null) {
                        detailsButton.requestFocus();
                    }
                    return true;
                }
            }
            
            return false;
        }
        
        // Logic for when not in TV mode
        if (welcomeScroll != null && welcomeScroll.getScrollY() > 0) {
            int scrollAmount = UiStyles.dpToPx(activity, 300.0f);
            welcomeScroll.smoothScrollBy(0, -scrollAmount);
            return true;
        }
        
        // At the top, up from the add-playlist row returns to the activation row when it exists.
        if (activationButton != null && currentFocus == addPlaylistButton) {
            activationButton.requestFocus();
            return true;
        }
        
        // Consumes up only when focus is on the default view, which keeps focus from leaving the
        // welcome content at its top stop. In every other case the key is left unhandled.
        return currentFocus == defaultFocusView;
    }

    /**
     * Climbs parent links from the view, counting the view itself as its own descendant. It stops
     * at the first parent that is not a View, such as the view root.
     */
    public static boolean isDescendant(View view, View parent) {
        View current = view;
        
        while (current != null) {
            if (current == parent) {
                return true;
            }
            
            Object next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        
        return false;
    }

    /**
     * Depth-first pre-order search that returns the first view that is focusable and VISIBLE,
     * checking a group itself before its children. It returns null when nothing qualifies.
     */
    public static View findFocusableChild(View view) {
        if (view.isFocusable() && view.getVisibility() == 0) {
            return view;
        }
        
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findFocusableChild(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        
        return null;
    }

    public static String stripUrlScheme(String url) {
        String result = url == null ? "" : url.trim();
        
        if (result.startsWith("https://")) {
            result = result.substring(8);
        } else if (result.startsWith("http://")) {
            result = result.substring(7);
        }
        
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        
        return result;
    }
}
