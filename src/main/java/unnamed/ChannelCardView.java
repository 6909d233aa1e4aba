/*
 * Builds one channel row for a list: a rounded logo box with a placeholder icon stacked over the
 * logo, a text column with a title, a hidden subtitle and a hidden progress row, and a favourite
 * star at the end. The constructor builds the whole view tree once and then stores the same views
 * under a second set of public names. A focus listener constructed with this card is attached to
 * the row, and applyFocusState restyles the row from the highlighted flag and the focus state it
 * is given. unbind resets the bound task and position when the card stops showing a channel.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChannelCardView extends BaseViewHolder implements RecyclableCard {
    /**
     * Read on every applyFocusState call, so a change only shows after that method runs again.
     */
    public boolean highlighted;
    /**
     * unbind sets this to -1, a value that can never equal a real row index.
     */
    public int boundPosition;
    public DispatchTask boundTask;
    public final ImageView logo;
    public final TextView liveIcon;
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout progressRow;
    public final TextView startLabel;
    public final TextView endLabel;
    public final View progressFill;
    public final View progressRest;
    public final TextView favoriteIcon;

    public ChannelCardView(Context context) {
        // The row is a LinearLayout handed to the base holder, so the cast of itemView on the next
        // line always holds.
        super(new LinearLayout(context));
        LinearLayout linearLayout = (LinearLayout) itemView;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        UiStyles.setPaddingDp(linearLayout, 12.0f, 8.0f, 10.0f, 8.0f);
        linearLayout.setMinimumHeight(UiStyles.dpToPx(context, 52.0f));
        // Focusable and clickable are set so the row itself can take focus and clicks, which the
        // focus listener below depends on.
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);

        FrameLayout logoContainer = new FrameLayout(context);
        logoContainer.setBackground(UiStyles.createBorderedDrawable(context, 0x1F7F7F7F, 10.0f, 1.0f, 0x14FFFFFF));
        // Clips the logo to the rounded outline taken from the bordered background.
        logoContainer.setClipToOutline(true);
        logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int logoPad = UiStyles.dpToPx(context, 6.0f);
        logo.setPadding(logoPad, logoPad, logoPad, logoPad);
        logoContainer.addView(logo, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the logo in the same FrameLayout and filling it, so it is drawn on top of
        // the logo.
        liveIcon = UiStyles.createIconView(context, "live_tv", 20.0f, UiStyles.withAlpha(UiStyles.colorLight, 0.5f));
        logoContainer.addView(liveIcon, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams logoLp = UiStyles.createLayoutParams(context, 38.0f, 38.0f);
        UiStyles.applyMargins(context, logoLp, 0, 0, 12.0f, 0);
        linearLayout.addView(logoContainer, logoLp);

        ViewGroup column = UiStyles.createVerticalLayout(context);
        title = UiStyles.createSingleLineText(context, "", 15.36f, UiStyles.weightSemiBold, UiStyles.colorLight);
        column.addView(title);
        subtitle = UiStyles.createSingleLineText(context, "", 12.8f, UiStyles.weightRegular, UiStyles.colorWarning);
        // Starts hidden; whoever binds the card must make it visible when there is a programme
        // line to show.
        subtitle.setVisibility(View.GONE);
        LinearLayout.LayoutParams subLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(context, subLp, 0, 3.0f, 0, 0);
        column.addView(subtitle, subLp);

        progressRow = UiStyles.createHorizontalLayout(context);
        startLabel = UiStyles.createText(context, "", 11.0f, UiStyles.weightMedium, UiStyles.colorWarning);
        endLabel = UiStyles.createText(context, "", 11.0f, UiStyles.weightMedium, UiStyles.colorWarning);
        LinearLayout progressBar = UiStyles.createHorizontalLayout(context);
        progressBar.setBackground(UiStyles.createRoundedDrawable(context, 0x477F7F7F, 999.0f));
        progressFill = new View(context);
        progressFill.setBackground(UiStyles.createRoundedDrawable(context, UiStyles.colorPrimary, 999.0f));
        progressRest = new View(context);
        // With zero widths, the bar's width is split in proportion to the weights: the fill starts
        // at weight 0 against 100, so the bar shows empty, and weights of 30 and 70 would fill 30
        // percent.
        progressBar.addView(progressFill, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
        progressBar.addView(progressRest, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100.0f));
        LinearLayout.LayoutParams startLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(context, startLp, 0, 0, 8.0f, 0);
        progressRow.addView(startLabel, startLp);
        // Zero width with weight 1 lets the 4dp-high bar take all the width left between the start
        // and end labels.
        progressRow.addView(progressBar, new LinearLayout.LayoutParams(0, UiStyles.dpToPx(context, 4.0f), 1.0f));
        LinearLayout.LayoutParams endLp = UiStyles.createWrapParams();
        UiStyles.applyMargins(context, endLp, 8, 0, 0, 0);
        progressRow.addView(endLabel, endLp);
        progressRow.setVisibility(View.GONE);
        LinearLayout.LayoutParams progLp = UiStyles.createMatchWrapParams();
        UiStyles.applyMargins(context, progLp, 0, 4.0f, 0, 0);
        column.addView(progressRow, progLp);

        // Zero width with weight 1 gives the column the space between the logo box and the star,
        // so long single-line text stays inside that space.
        linearLayout.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        favoriteIcon = UiStyles.createIconView(context, "star_outline", 18.0f, UiStyles.colorLight);
        LinearLayout.LayoutParams starLp = UiStyles.createLayoutParams(context, 30.0f, 30.0f);
        UiStyles.applyMargins(context, starLp, 8, 0, 0, 0);
        linearLayout.addView(favoriteIcon, starLp);

        linearLayout.setOnFocusChangeListener(new FocusChangeHandler(2, this));
        // These alias fields are separate, non-final references to the same views, so reassigning
        // one of them does not change the final field it copies.
        titleView = title;
        programTitle = subtitle;
        logoView = logo;
        logoPlaceholder = liveIcon;
        starIcon = favoriteIcon;
        progressContainer = progressRow;
        startTime = startLabel;
        endTime = endLabel;
    }

    /** The channel list adapter's names for the views above. */
    public TextView titleView, programTitle, logoPlaceholder, starIcon, startTime, endTime;
    public ImageView logoView;
    public LinearLayout progressContainer;

    /**
     * The highlighted flag decides the background, text colours and lift, while focus alone
     * decides the outline: highlighted and unfocused gives the card background, primary-coloured
     * title and star, a 1dp lift and no outline; not highlighted and focused gives an 8 percent
     * light tint, light text, no lift and an outline.
     */
    public final void applyFocusState(boolean hasFocus) {
        View container = itemView;
        Context context = container.getContext();
        if (highlighted) {
            container.setBackground(UiStyles.createCardBackground(context, 12.0f));
            title.setTextColor(UiStyles.colorPrimary);
            favoriteIcon.setTextColor(UiStyles.colorPrimary);
            // A negative translation lifts the card; the other branch resets it to 0 so a reused
            // card does not stay raised.
            container.setTranslationY(-UiStyles.dpToPxFloat(context, 1.0f));
        } else {
            container.setBackground(hasFocus
                    ? UiStyles.createRoundedDrawable(context, UiStyles.withAlpha(UiStyles.colorLight, 0.08f), 12.0f)
                    : null);
            title.setTextColor(UiStyles.colorLight);
            favoriteIcon.setTextColor(UiStyles.colorLight);
            container.setTranslationY(0.0f);
        }
        // Applied after both branches, so the outline follows focus whether or not the card is
        // highlighted.
        container.setForeground(hasFocus ? UiStyles.createOutlineDrawable(context, 12.0f) : null);
    }

    /** Drops the pending programme load when the card leaves its channel. */
    @Override
    public void unbind() {
        boundTask = null;
        boundPosition = -1;
    }
}
