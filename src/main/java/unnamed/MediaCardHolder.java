/*
 * Builds in code the view tree for one media card: a focusable vertical container holding a
 * rounded poster frame with a text area below it. The poster frame stacks the image, a placeholder
 * icon, a rating badge, a hidden top-start badge, a hidden round close button and a hidden
 * progress bar, and FrameLayout draws them in that order. searchRowType 1 gives a larger corner
 * radius and a title-only text area; any other value gives a title and a subtitle. Afterwards the
 * constructor copies the views into a second set of public fields, so code using either naming
 * reaches the same views.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MediaCardHolder extends BaseViewHolder {
    public final LinearLayout rowContainer;
    public final FrameLayout posterFrame;
    public final ImageView posterImage;
    public final TextView placeholderIcon;
    public final LinearLayout ratingBadge;
    public final TextView ratingText;
    public final TextView newBadge;
    public final FrameLayout closeButtonFrame;
    public final LinearLayout progressBar;
    public final View progressFilled;
    public final View progressRest;
    public final LinearLayout infoContainer;
    public final TextView titleText;
    public final TextView subtitleText;

    public MediaCardHolder(Context context, int searchRowType) {
        super(new FrameLayout(context));
        ViewGroup itemView = (ViewGroup) this.itemView;
        // Turned off here and on rowContainer so children may draw outside their parent's bounds.
        itemView.setClipChildren(false);
        itemView.setClipToPadding(false);

        rowContainer = UiStyles.createVerticalLayout(context);
        rowContainer.setFocusable(true);
        rowContainer.setClickable(true);
        rowContainer.setClipChildren(false);
        // Wrap-content in both directions, so the card's size comes from the poster and text
        // inside it.
        itemView.addView(rowContainer, new FrameLayout.LayoutParams(-2, -2));

        // Poster frame
        posterFrame = new FrameLayout(context);
        float cornerRadius;
        // The same radius feeds the background, the focus outline and the focus listener, so all
        // three stay matched.
        if (searchRowType == 1) {
            cornerRadius = 10f;
        } else {
            cornerRadius = 8f;
        }
        GradientDrawable bgDrawable = UiStyles.createRoundedDrawable(
            context, UiStyles.colorTextTertiary, cornerRadius);
        posterFrame.setBackground(bgDrawable);
        // Clips the image and overlays to the outline of the rounded background.
        posterFrame.setClipToOutline(true);

        // Focus-aware foreground
        StateListDrawable fgStates = new StateListDrawable();
        // The focused state is added before the empty state set because a StateListDrawable takes
        // the first matching entry, and an empty set matches every state.
        fgStates.addState(
            new int[]{android.R.attr.state_focused},
            UiStyles.createOutlineDrawable(context, cornerRadius));
        fgStates.addState(new int[]{}, new GradientDrawable());
        posterFrame.setForeground(fgStates);

        posterImage = new ImageView(context);
        posterFrame.addView(posterImage, new FrameLayout.LayoutParams(-1, -1));

        placeholderIcon = UiStyles.createIconView(
            context, "movie", 40f, UiStyles.withAlpha(UiStyles.colorLight, 0.28f));
        // Added after the image, so it is drawn on top of it.
        posterFrame.addView(placeholderIcon, new FrameLayout.LayoutParams(-1, -1));

        // Rating badge
        ratingBadge = UiStyles.createHorizontalLayout(context);
        ratingBadge.setBackground(
            UiStyles.createRoundedDrawable(context, -654311424, 6f));
        UiStyles.setPaddingDp(ratingBadge, 5f, 2f, 5f, 2f);
        TextView starImage = UiStyles.createIconView(
            context, "star", 13f, UiStyles.colorPlaceholder);
        LinearLayout.LayoutParams starParams =
                    UiStyles.createLayoutParams(context, 14f, 14f);
        UiStyles.applyMargins(context, starParams, 0f, 0f, 2f, 0f);
        ratingBadge.addView(starImage, starParams);
        ratingText = UiStyles.createText(
            context, "", 11.52f, UiStyles.weightSemiBold,
            UiStyles.colorPlaceholder);
        ratingBadge.addView(ratingText);
        // Gravity 8388661 is top|end, which puts the badge in the upper corner on the reading-end
        // side.
        FrameLayout.LayoutParams ratingParams =
            new FrameLayout.LayoutParams(-2, -2, 8388661);
        ratingParams.setMargins(0, UiStyles.dpToPx(context, 6f), 0, 0);
        // Start and end margins are set after setMargins so the 6dp inset follows layout
        // direction.
        ratingParams.setMarginStart(0);
        ratingParams.setMarginEnd(UiStyles.dpToPx(context, 6f));
        posterFrame.addView(ratingBadge, ratingParams);

        // Top-left badge
        newBadge = UiStyles.createText(
            context, "", 9f, UiStyles.weightBold, UiStyles.colorGreenDark);
        newBadge.setAllCaps(true);
        newBadge.setBackground(
            UiStyles.createRoundedDrawable(context, -654311424, 4f));
        UiStyles.setPaddingDp(newBadge, 6f, 3f, 6f, 3f);
        // Stays hidden until code outside the constructor shows it.
        newBadge.setVisibility(View.GONE);
        FrameLayout.LayoutParams newBadgeParams =
            new FrameLayout.LayoutParams(-2, -2, 8388659);
        newBadgeParams.setMargins(0, UiStyles.dpToPx(context, 6f), 0, 0);
        newBadgeParams.setMarginStart(UiStyles.dpToPx(context, 6f));
        newBadgeParams.setMarginEnd(0);
        posterFrame.addView(newBadge, newBadgeParams);

        // Close badge
        FrameLayout closeBg = new FrameLayout(context);
        closeBg.setBackground(UiStyles.createOvalDrawable(Integer.MIN_VALUE));
        TextView xImage = UiStyles.createIconView(
            context, "close", 18f, -1);
        closeBg.addView(xImage, new FrameLayout.LayoutParams(-1, -1));
        closeBg.setVisibility(View.GONE);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(
            UiStyles.dpToPx(context, 28f),
            UiStyles.dpToPx(context, 28f),
            8388661);
        closeLp.setMargins(0, UiStyles.dpToPx(context, 4f), 0, 0);
        closeLp.setMarginStart(0);
        closeLp.setMarginEnd(UiStyles.dpToPx(context, 4f));
        // Shares the rating badge's top-end corner and is added later, so when visible it is drawn
        // above the badge.
        posterFrame.addView(closeBg, closeLp);
        closeButtonFrame = closeBg;

        // Progress bar
        progressBar = UiStyles.createHorizontalLayout(context);
        progressBar.setBackground(
            UiStyles.createRoundedDrawable(context, 0x66000000, 999f));
        progressFilled = new View(context);
        progressFilled.setBackground(
            UiStyles.createRoundedDrawable(
                context, UiStyles.colorPrimary, 999f));
        progressRest = new View(context);
        // Weights 0 and 100 leave the bar empty; the filled share comes from changing these two
        // weights, e.g. 30 and 70 fill 30 percent.
        progressBar.addView(progressFilled,
            new LinearLayout.LayoutParams(0, -1, 0.0f));
        progressBar.addView(progressRest,
            new LinearLayout.LayoutParams(0, -1, 100.0f));
        FrameLayout.LayoutParams barParams =
            new FrameLayout.LayoutParams(
                -1, UiStyles.dpToPx(context, 4f), 80);
        barParams.setMargins(UiStyles.dpToPx(context, 8f), 0,
            UiStyles.dpToPx(context, 8f), UiStyles.dpToPx(context, 8f));
        posterFrame.addView(progressBar, barParams);
        progressBar.setVisibility(View.GONE);
        rowContainer.addView(posterFrame);

        // Text area
        infoContainer = UiStyles.createVerticalLayout(context);
        if (searchRowType == 1) {
            titleText = UiStyles.createSingleLineText(
                context, "", 12.8f, UiStyles.weightRegular,
                UiStyles.colorWarning);
            // For row type 1 this TextView is never added to a layout, so it stays non-null for
            // callers but is never shown.
            subtitleText = new TextView(context);
            UiStyles.setPaddingDp(infoContainer, 8f, 21f, 8f, 14f);
            infoContainer.addView(titleText);
        } else {
            titleText = UiStyles.createSingleLineText(
                context, "", 12.8f, UiStyles.weightMedium,
                UiStyles.colorLight);
            subtitleText = UiStyles.createSingleLineText(
                context, "", 11.2f, UiStyles.weightRegular,
                UiStyles.withAlpha(UiStyles.colorLight, 0.7f));
            UiStyles.setPaddingDp(infoContainer, 10f, 8f, 10f, 10f);
            infoContainer.addView(titleText);
            LinearLayout.LayoutParams subParams =
                        UiStyles.createWrapParams();
            UiStyles.applyMargins(context, subParams, 0f, 4f, 0f, 0f);
            infoContainer.addView(subtitleText, subParams);
        }
        rowContainer.addView(infoContainer);
        UiStyles.attachFocusHighlight(rowContainer, rowContainer);

        // Wrap the listener installed above so it keeps running
        View.OnFocusChangeListener existingListener = rowContainer.getOnFocusChangeListener();
        // CardFocusListener also receives the holder, radius and row type, so focus handling can
        // depend on the card's style.
        rowContainer.setOnFocusChangeListener(new CardFocusListener(
            this, context, cornerRadius, searchRowType, existingListener));

        rowContainer.setBackground(new GradientDrawable());
        // Each alias points at a view built above; labelContainer and captionContainer share
        // infoContainer, and labelText and captionText share titleText.
        card = rowContainer;
        imageFrame = posterFrame;
        image = posterImage;
        labelContainer = captionContainer = infoContainer;
        labelText = captionText = titleText;
        typeBadge = newBadge;
        actionButton = closeButtonFrame;
        timestampText = subtitleText;
        progressRemaining = progressRest;
   }

    /** The cover adapter's names for the views above. */
    public View card, labelContainer, captionContainer, actionButton, progressRemaining;
    public FrameLayout imageFrame;
    public ImageView image;
    public TextView labelText, captionText, typeBadge, timestampText;
}
