/*
 * Holds the app's shared look as mutable statics: palette colors, five typefaces and an
 * icon-name-to-glyph map that loadFonts fills once, and textScale. The static helpers build
 * LinearLayouts, TextViews and GradientDrawables from these values, and every size given in dp is
 * first scaled by 0.75 before the display density is applied. Typeface lookups return null, and
 * icon names give empty text, until loadFonts has run with an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class UiStyles {
    public static Typeface typefaceRegular;
    public static Typeface typefaceMedium;
    public static Typeface typefaceSemiBold;
    public static Typeface typefaceBold;
    public static Typeface typefaceIcons;
    public static int colorBackground = -15921390;
    public static int colorSurface = -15658216;
    public static int colorSurfaceAlt = -15658216;
    public static int colorPanel = -15328734;
    public static int colorPanelRaised = -14802128;
    public static int colorPanelHover = -14473152;
    public static int colorOutline = -14341318;
    public static int colorSeparator = -14079444;
    public static int colorAccent = -14737374;
    public static int colorMenu = -14210511;
    public static int colorLight = -1842458;
    public static int colorTextSecondary = -2039060;
    public static int colorTextTertiary = -2564888;
    public static int colorPlaceholder = -7629912;
    public static int colorChipText = -10722184;
    public static int colorNeutral = -9735020;
    public static int colorMuted = -3683110;
    public static int colorPrimary = -8868353;
    /**
     * Derived colors are computed once at class initialization from colorPrimary's value at that
     * time, so later assignments to colorPrimary leave them unchanged. For example, withAlpha on
     * an opaque color with 0.18 gives alpha round(255 × 0.18) = 46.
     */
    public static int colorPrimarySubtle = UiStyles.withAlpha(UiStyles.colorPrimary, 0.18f);
    public static int colorPrimaryMuted = UiStyles.withAlpha(UiStyles.colorPrimary, 0.28f);
    public static int colorPrimaryStroke = UiStyles.withAlpha(UiStyles.colorPrimary, 0.62f);

    static {
        UiStyles.withAlpha(UiStyles.colorPrimary, 0.44f);
    }

    public static int colorStroke = -7554305;
    public static final int colorOverlay = 352321535;
    public static int colorOverlayLight = 620756991;
    public static int colorDivider = -12302514;
    public static int colorCard = -7434087;
    public static int colorHighlight = 234881023;
    public static int colorFocus = 402653183;
    public static int colorSuccess = -11870592;
    public static final int colorStar = -12452;
    public static int colorCaption = -854792;
    public static int colorScrim = -16118252;
    public static int colorDisabled = -10853772;
    public static final int colorBadgeNeutral = -2937041;
    public static int colorInfo = -13339416;
    public static int colorWhite = -1577741;
    public static int colorSubtitle = -9735292;
    public static int colorTag = -12409355;
    public static int colorAlert = -5552196;
    public static final int colorError = -1092784;
    public static int colorChipTextStrong = -10722184;
    public static int colorChipOutline = UiStyles.withAlpha(-10722184, 0.18f);
    public static int colorIconMuted = UiStyles.withAlpha(-14079444, 0.76f);
    public static int colorPillFill = UiStyles.withAlpha(-1646107, 0.1f);
    public static int colorTagStroke = UiStyles.withAlpha(-1646107, 0.12f);
    public static int colorStrokeSubtle = UiStyles.withAlpha(-1646107, 0.14f);
    public static int colorPositive = -11870592;
    public static final int colorStrokeWarm = -19285;
    public static int colorWarning = 0xFFC4C6D0;
    public static int colorTextPrimary = 0xFFF1F0F7, colorTextMuted = 0xFFA9ADB8, colorText = 0xFFE2E2E9, colorTitle = 0xFFF1F0F7;
    public static int colorNormal = 0xFFE2E2E9, colorLabel = 0xFFE0E3EC, colorIcon = 0xFFE0E3EC, colorHint = 0xFF8E9099;
    public static int colorMetadata = 0xFFA9ADB8, colorSectionHeader = 0xFF8E9099, colorOnLight = 0xFF111318;
    public static int colorBackgroundBottom = 0xFF0B0D12, colorBase = 0xFF1A1C22, colorTile = 0xFF1E2128;
    public static int colorChipFill = 0x1FFFFFFF, colorFocusFill = 0x33FFFFFF, colorColorOverlayPlaceholder = 0x26ABC7FF;
    public static int colorPanelFocused = 0xFF2A2F3A, colorSelected = 0xFF3A4A6B, colorPrimaryFocused = 0xFFD6E3FF;
    public static int colorPrimaryMid = UiStyles.withAlpha(UiStyles.colorPrimary, 0.45f);
    public static int colorGold = 0xFFFFC107, colorGreenDark = 0xFF1B5E20, colorLiveBadge = 0xFFE53935;
    public static int liveColor = 0xFFE53935, movieColor = 0xFF42A5F5, seriesColor = 0xFFAB47BC;
    public static final int weightRegular = 400;
    public static final int weightMedium = 500;
    public static final int weightSemiBold = 600;
    public static final int weightBold = 700;
    /**
     * Maps icon names to glyph strings, filled by loadFonts from the icon font's JSON map; it is
     * empty before that.
     */
    public static final HashMap iconGlyphs = new HashMap();
    /**
     * Multiplies text sizes in createText and createIconView. It is volatile so a write from
     * another thread is seen by later calls; views already created keep their size.
     */
    public static volatile float textScale = 1.0f;
    /**
     * Icons whose names are listed here are flipped horizontally when AppSettings2.isRtl is set.
     */
    public static final HashSet mirroredIconNames = new HashSet<String>(Arrays.asList("arrow_back", "arrow_forward", "chevron_left", "chevron_right", "navigate_next", "navigate_before", "keyboard_arrow_left", "keyboard_arrow_right", "arrow_back_ios", "arrow_forward_ios", "open_in_new", "playlist_play", "logout", "login", "reply", "redo", "undo", "sort", "notes", "subject", "segment"));

    /**
     * Scales dp by 0.75, then by density, without rounding; for example, 8 dp at density 2.0 gives
     * 12.0 px.
     */
    public static float dpToPxFloat(Context context, float f) {
        return context.getResources().getDisplayMetrics().density * (f * 0.75f);
    }

    /**
     * Uses the singular only for exactly 1, so pluralize("item", "items", 0) returns "0 items".
     */
    public static String pluralize(String string, String string2, int n) {
        return n + " " + (n == 1 ? string : string2);
    }

    /**
     * Rounds to whole pixels, so 1 dp gives round(0.75) = 1 at density 1.0 but round(0.375) = 0 at
     * density 0.5.
     */
    public static int dpToPx(Context context, float f) {
        return Math.round(f * 0.75f * context.getResources().getDisplayMetrics().density);
    }

    public static LinearLayout createVerticalLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        return linearLayout;
    }

    public static LinearLayout createHorizontalLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        return linearLayout;
    }

    /**
     * Sets only the glyph text and the mirroring; the caller must give the view typefaceIcons,
     * which createIconView does itself.
     */
    public static void setIconGlyph(TextView textView, String string) {
        textView.setText((CharSequence)UiStyles.iconGlyph(string));
        textView.setScaleX(AppSettings2.isRtl && mirroredIconNames.contains(string) ? -1.0f : 1.0f);
    }

    public static TextView createText(Context context, CharSequence charSequence, float f, int n, int n2) {
        TextView textView = new TextView(context);
        textView.setText(charSequence);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(UiStyles.typefaceForWeight(n));
        // The size goes through the same 0.75 factor as dp values and is then scaled by textScale;
        // for example, 16 with textScale 1.0 becomes 12.
        textView.setTextSize(1, f * 0.75f * textScale);
        textView.setTextColor(n2);
        return textView;
    }

    /**
     * Keeps the text to one line, cutting it with an ellipsis at its end.
     */
    public static TextView createSingleLineText(Context context, CharSequence charSequence, float f, int n, int n2) {
        TextView textView = UiStyles.createText(context, charSequence, f, n, n2);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(5);
        return textView;
    }

    /**
     * Keeps the RGB channels and scales the existing alpha rather than replacing it; for example,
     * alpha 128 with 0.5 gives 64.
     */
    public static int withAlpha(int n, float f) {
        int n2 = Math.round((float)Color.alpha((int)n) * f);
        return Color.argb((int)n2, (int)Color.red((int)n), (int)Color.green((int)n), (int)Color.blue((int)n));
    }

    /** A vertical layout's line spacing: a transparent gap of f dp between its children. */
    public static void setLineSpacingDp(LinearLayout layout, float f) {
        GradientDrawable gap = new GradientDrawable();
        gap.setSize(0, UiStyles.dpToPx(layout.getContext(), f));
        layout.setDividerDrawable(gap);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Treats f as the wanted line height: the font's recommended line spacing is subtracted to get
     * the extra spacing, floored at 0. For example, 20 dp at density 2.0 is 30 px, and a 24 px
     * font spacing leaves 6 px extra.
     */
    public static void setLineSpacingDp(TextView textView, float f) {
        Context context = textView.getContext();
        float fontSpacing = textView.getPaint().getFontMetrics(null);
        float f2 = Math.max(0.0f, UiStyles.dpToPxFloat(context, f) - fontSpacing);
        textView.setLineSpacing(f2, 1.0f);
    }

    public static LinearLayout.LayoutParams createMatchWrapParams() {
        return new LinearLayout.LayoutParams(-1, -2);
    }

    public static LinearLayout.LayoutParams createWrapParams() {
        return new LinearLayout.LayoutParams(-2, -2);
    }

    // Negative sizes (MATCH_PARENT, WRAP_CONTENT) are passed through unchanged.
    public static LinearLayout.LayoutParams createLayoutParams(Context context, float width, float height) {
        return new LinearLayout.LayoutParams(width < 0.0f ? (int) width : UiStyles.dpToPx(context, width), height < 0.0f ? (int) height : UiStyles.dpToPx(context, height));
    }

    /**
     * Installs a FocusElevationListener on viewGroup with the scaled values of -3 and 8 dp,
     * handing it the listener that was set before.
     */
    public static void attachFocusHighlight(ViewGroup viewGroup, LinearLayout layout) {
        Context context = viewGroup.getContext();
        float f = -UiStyles.dpToPxFloat(context, 3.0f);
        float f2 = UiStyles.dpToPxFloat(context, 8.0f);
        View.OnFocusChangeListener onFocusChangeListener = viewGroup.getOnFocusChangeListener();
        viewGroup.setOnFocusChangeListener(new FocusElevationListener(layout, f, f2, onFocusChangeListener));
    }

    /**
     * Zero width with weight 1 makes the view take the leftover space of a horizontal
     * LinearLayout, pushing later children to the end.
     */
    public static View createSpacer(Context context) {
        View view = new View(context);
        view.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, 1, 1.0f));
        return view;
    }

    /**
     * Arguments are start, top, end and bottom, set as relative padding so they swap sides in
     * right-to-left layouts.
     */
    public static void setPaddingDp(View view, float f, float f2, float f3, float f4) {
        Context context = view.getContext();
        view.setPaddingRelative(UiStyles.dpToPx(context, f), UiStyles.dpToPx(context, f2), UiStyles.dpToPx(context, f3), UiStyles.dpToPx(context, f4));
    }

    /**
     * setMargins runs first with zero left and right, then the start and end margins are set, so
     * horizontal margins follow the layout direction. f and f3 are start and end; f2 and f4 are
     * top and bottom.
     */
    public static void applyMargins(Context context, ViewGroup.MarginLayoutParams layoutParams, float f, float f2, float f3, float f4) {
        layoutParams.setMargins(0, UiStyles.dpToPx(context, f2), 0, UiStyles.dpToPx(context, f4));
        layoutParams.setMarginStart(UiStyles.dpToPx(context, f));
        layoutParams.setMarginEnd(UiStyles.dpToPx(context, f3));
    }

    /**
     * Makes the view focusable by keys but not by touch, so tapping does not move focus to it, and
     * sets a foreground that shows an outline of corner radius f in the first listed state.
     */
    public static void applyFocusStyle(View view, float f) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setClickable(true);
        Context context = view.getContext();
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842908}, (Drawable)UiStyles.createOutlineDrawable(context, f));
        // StateListDrawable uses the first matching entry, and this empty state set matches every
        // state, so it must stay after the outline entry.
        stateListDrawable.addState(new int[0], new GradientDrawable());
        view.setForeground(stateListDrawable);
    }

    /**
     * Builds a centered icon TextView with the same size scaling as createText and the same RTL
     * mirroring as setIconGlyph.
     */
    public static TextView createIconView(Context context, String string, float f, int n) {
        TextView textView = new TextView(context);
        textView.setTypeface(typefaceIcons);
        textView.setText((CharSequence)UiStyles.iconGlyph(string));
        textView.setIncludeFontPadding(false);
        textView.setTextSize(1, f * 0.75f * textScale);
        textView.setTextColor(n);
        textView.setGravity(17);
        textView.setScaleX(AppSettings2.isRtl && mirroredIconNames.contains(string) ? -1.0f : 1.0f);
        return textView;
    }

    /**
     * Unknown names, and all names before loadFonts fills the map, give an empty string rather
     * than null.
     */
    public static String iconGlyph(String string) {
        String string2 = (String)iconGlyphs.get(string);
        return string2 != null ? string2 : "";
    }

    /**
     * Picks a typeface by threshold, so any weight from 600 to 699 gets typefaceSemiBold and
     * anything below 500 gets typefaceRegular.
     */
    public static Typeface typefaceForWeight(int n) {
        if (n >= 700) {
            return typefaceBold;
        }
        if (n >= 600) {
            return typefaceSemiBold;
        }
        if (n >= 500) {
            return typefaceMedium;
        }
        return typefaceRegular;
    }

    /**
     * Synchronized and guarded by typefaceRegular, so only the first call loads; later calls from
     * any Activity return at once.
     */
    public static synchronized void loadFonts(Activity activity) {
        AssetManager assetManager;
        if (typefaceRegular != null) {
            return;
        }
        assetManager = activity.getAssets();
        typefaceRegular = Typeface.createFromAsset((AssetManager)assetManager, (String)"fonts/DMSans-Regular.ttf");
        typefaceMedium = Typeface.createFromAsset((AssetManager)assetManager, (String)"fonts/DMSans-Medium.ttf");
        typefaceSemiBold = Typeface.createFromAsset((AssetManager)assetManager, (String)"fonts/DMSans-SemiBold.ttf");
        typefaceBold = Typeface.createFromAsset((AssetManager)assetManager, (String)"fonts/DMSans-Bold.ttf");
        typefaceIcons = Typeface.createFromAsset((AssetManager)assetManager, (String)"fonts/MaterialIcons-Regular.ttf");
        try (
         InputStream is = assetManager.open("fonts/MaterialIcons-Regular.json");
        ) {
            // Reads up to available() bytes in a loop, since one read may return fewer. A negative
            // read means end of stream, and the JSON is then built from the bytes read so far.
            int available = is.available();
            byte[] buffer = new byte[available];
            int total = 0;
            while (total < available) {
                int read = is.read(buffer, total, available - total);
                if (read < 0) {
                    break;
                }
                total += read;
            }
            JSONObject json = new JSONObject(new String(buffer, 0, total, StandardCharsets.UTF_8));
            for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
                String iconName = iterator.next();
                // Each JSON value is a hexadecimal code point, and Character.toChars yields two
                // chars for points above 0xFFFF. A bad value leaves the loop through the catch,
                // keeping the entries already added.
                int ch = Integer.parseInt(json.getString(iconName), 16);
                String chStr = new String(Character.toChars(ch));
                iconGlyphs.put(iconName, chStr);
            }
        }
        catch (Exception e) {
            // Without the glyph map, icon names resolve to empty text.
        }
    }

    /**
     * Fills with a top-left to bottom-right gradient of the two primary alpha variants and adds a
     * primary stroke of at least 1 px.
     */
    public static GradientDrawable createCardBackground(Context context, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{colorPrimaryMuted, colorPrimarySubtle});
        float radius = UiStyles.dpToPxFloat(context, f);
        gradientDrawable.setCornerRadius(radius);
        int strokeWidth = Math.max(1, UiStyles.dpToPx(context, 1.5f));
        gradientDrawable.setStroke(strokeWidth, UiStyles.colorPrimaryStroke);
        return gradientDrawable;
    }

    public static GradientDrawable createRoundedDrawable(Context context, int n, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(n);
        gradientDrawable.setCornerRadius(UiStyles.dpToPxFloat(context, f));
        return gradientDrawable;
    }

    /**
     * Uses a transparent fill with a stroke of at least 2 px; applyFocusStyle uses it as the
     * focused outline.
     */
    public static GradientDrawable createOutlineDrawable(Context context, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0);
        gradientDrawable.setCornerRadius(UiStyles.dpToPxFloat(context, f));
        gradientDrawable.setStroke(Math.max(2, UiStyles.dpToPx(context, 2.5f)), UiStyles.colorStroke);
        return gradientDrawable;
    }

    /**
     * Here n is the text color and n2 is the weight, the reverse of createText's order, so they
     * are passed to it swapped.
     */
    public static TextView createPill(Context context, String string, int n, int n2) {
        TextView textView = UiStyles.createText(context, string, 12.0f, n2, n);
        textView.setBackground((Drawable)UiStyles.createRoundedDrawable(context, colorPillFill, 999.0f));
        UiStyles.setPaddingDp(textView, 9.0f, 4.0f, 9.0f, 4.0f);
        return textView;
    }

    /**
     * The text starts empty for the caller to set; the size, weight and colorAccent fill are
     * fixed.
     */
    public static TextView createBadge(WorkspaceActivity activity, int n) {
        TextView textView = UiStyles.createText(activity, "", 12.48f, 500, n);
        textView.setBackground((Drawable)UiStyles.createRoundedDrawable(activity, colorAccent, 999.0f));
        UiStyles.setPaddingDp(textView, 8.0f, 3.0f, 8.0f, 3.0f);
        textView.setGravity(17);
        return textView;
    }

    /**
     * bl selects the stronger fill with a colorPrimary stroke; otherwise the fill is fainter and
     * the stroke uses colorStrokeSubtle.
     */
    public static GradientDrawable createPanelBackground(Context context, boolean bl) {
        int fillColor = bl ? 0x26ffffff : 0x14ffffff;
        int strokeColor = bl ? colorPrimary : colorStrokeSubtle;
        return UiStyles.createBorderedDrawable(context, fillColor, 10.0f, 1.0f, strokeColor);
    }

    public static TextView createChip(Context context, String string) {
        TextView textView = UiStyles.createText(context, string, 12.48f, 500, colorChipTextStrong);
        textView.setBackground((Drawable)UiStyles.createRoundedDrawable(context, colorChipOutline, 999.0f));
        UiStyles.setPaddingDp(textView, 8.0f, 2.0f, 8.0f, 2.0f);
        textView.setGravity(17);
        return textView;
    }

    /**
     * Radius f and stroke f2 are in dp; the stroke is held at 1 px or more so a thin stroke on a
     * low-density screen does not round away to nothing.
     */
    public static GradientDrawable createBorderedDrawable(Context context, int n, float f, float f2, int strokeColor) {
        GradientDrawable gradientDrawable = UiStyles.createRoundedDrawable(context, n, f);
        int strokeWidth = Math.max(1, UiStyles.dpToPx(context, f2));
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * The first argument is shown by default and the second when focused; the focused entry is
     * added first because the empty state set matches everything.
     */
    public static StateListDrawable createFocusStateDrawable(GradientDrawable gradientDrawable, Drawable drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842908}, drawable);
        stateListDrawable.addState(new int[0], (Drawable)gradientDrawable);
        return stateListDrawable;
    }

    public static View createColoredView(WorkspaceActivity activity, int n) {
        View view = new View((Context)activity);
        view.setBackgroundColor(n);
        return view;
    }

    public static GradientDrawable createOvalDrawable(int n) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(n);
        return gradientDrawable;
    }

    /** Clips the view to rounded corners (radius in the same scaled dp as the rest). */
    public static void setCornerRadius(View view, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(UiStyles.dpToPxFloat(view.getContext(), radius));
        view.setOutlineProvider(new CornerOutline(shape, 2));
        view.setClipToOutline(true);
    }
}
