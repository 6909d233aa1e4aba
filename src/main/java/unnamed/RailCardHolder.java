/*
 * Builds one dashboard rail card in code: a vertical card holding a rounded art frame, then a
 * title line and a subtitle line, each as wide as the given width. The art frame stacks three
 * layers: the poster image, a centred placeholder icon, and a thin progress strip along its bottom
 * edge. The holder only creates and keeps these views. Whoever binds a card fills in the texts and
 * image, chooses between poster and placeholder, and sets progress by changing the weights of the
 * two strip parts.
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

/** A dashboard rail card: poster (or a placeholder icon), a progress bar, title and subtitle. */
public final class RailCardHolder extends BaseViewHolder {
    public final ImageView posterImage;
    public final TextView placeholderIcon;
    public final LinearLayout progressBar;
    public final View progressFilled;
    public final View progressRest;
    public final TextView titleText;
    public final TextView subtitleText;

    public RailCardHolder(Context context, boolean live, int width) {
        super(UiStyles.createVerticalLayout(context));
        LinearLayout card = (LinearLayout) itemView;
        UiStyles.applyFocusStyle(card, 14f);
        // Live cards are 16:9 and other cards 2:3 portrait. For width 240 that gives 135 or 360
        // pixels; integer division rounds down.
        int height = live ? width * 9 / 16 : width * 3 / 2;
        FrameLayout art = new FrameLayout(context);
        art.setBackground(UiStyles.createRoundedDrawable(context, UiStyles.colorTile, 14f));
        UiStyles.setCornerRadius(art, 14f);
        posterImage = new ImageView(context);
        // Live images are shown whole inside the frame, while posters fill the frame and are
        // cropped.
        posterImage.setScaleType(live ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        art.addView(posterImage, new FrameLayout.LayoutParams(-1, -1));
        placeholderIcon = UiStyles.createIconView(context, "movie", 36f, UiStyles.colorChipText);
        art.addView(placeholderIcon, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        progressBar = UiStyles.createHorizontalLayout(context);
        progressFilled = new View(context);
        progressFilled.setBackgroundColor(UiStyles.colorPrimary);
        progressRest = new View(context);
        progressRest.setBackgroundColor(UiStyles.withAlpha(0xFFFFFFFF, 0.25f));
        // The strip is split by weight: the filled part starts at 0 and the rest at 100, so the
        // bar reads empty until a binder changes the weights, for example 40 and 60 for 40
        // percent.
        progressBar.addView(progressFilled, new LinearLayout.LayoutParams(0, -1, 0f));
        progressBar.addView(progressRest, new LinearLayout.LayoutParams(0, -1, 100f));
        // The strip is 5 dp tall, spans the full width and is pinned to the bottom of the art; -1
        // and -2 are MATCH_PARENT and WRAP_CONTENT.
        art.addView(progressBar, new FrameLayout.LayoutParams(-1, UiStyles.dpToPx(context, 5f), Gravity.BOTTOM));
        card.addView(art, new LinearLayout.LayoutParams(width, height));
        titleText = UiStyles.createSingleLineText(context, "", 14f, UiStyles.weightMedium, UiStyles.colorLight);
        UiStyles.setPaddingDp(titleText, 2f, 8f, 2f, 0f);
        card.addView(titleText, new LinearLayout.LayoutParams(width, -2));
        subtitleText = UiStyles.createSingleLineText(context, "", 12f, UiStyles.weightRegular, UiStyles.colorWarning);
        card.addView(subtitleText, new LinearLayout.LayoutParams(width, -2));
        // Horizontal padding of 8 dp on each side spaces neighbouring cards in the rail.
        int gap = UiStyles.dpToPx(context, 8f);
        card.setPadding(gap, 0, gap, 0);
    }
}
