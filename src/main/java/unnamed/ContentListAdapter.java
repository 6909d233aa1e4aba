/*
 * Binds a list of content items to media-card holders and sets each card's size, image, labels,
 * progress bar, focus target and input listeners. setItems replaces the list and notifies
 * observers. Stable ids are enabled in the constructor and derived from each item's type and id.
 * viewMode decides the extras: mode 1 shows a title label, and mode 2 shows a type badge, the
 * action button and an added-at timestamp. The optional selectedSection supplies focus-up targets
 * for the first row, and primarySection supplies playback progress.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Adapter that binds content items to media cards. */
public final class ContentListAdapter extends ItemAdapter {
  /**
   * A poster card's height is its width times this ratio.
   */
  private static final float POSTER_ASPECT_RATIO = 1.5f;
  private static final float LOGO_PADDING_DP = 18.0f;

  public final Context context;
  public final int viewMode;
  public final int itemWidth;
  public final WorkspaceListener itemListener;
  /**
   * Holds ContentItem objects; getItemId and onBindViewHolder cast each element.
   */
  public final ArrayList items = new ArrayList<>();
  public boolean showDivider = true;
  public boolean showActions;
  /**
   * Formats an item's added time once it is converted from seconds to milliseconds.
   */
  public final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, HH:mm", Locale.ENGLISH);
  /**
   * When set, its panel's activity content store supplies movie progress for the bar.
   */
  public KeyHandler primarySection;
  /**
   * When set, its panel's column count and chip ids decide where up-focus goes from the first row.
   */
  public KeyHandler selectedSection;

  public ContentListAdapter(
      WorkspaceActivity context, int viewMode, int itemWidth, WorkspaceListener itemListener) {
    this.context = context;
    this.viewMode = viewMode;
    this.itemWidth = itemWidth;
    this.itemListener = itemListener;
    // Stable IDs may only be enabled while no observers are registered.
    if (observers.hasObservers()) {
      Logger3.failWithMessage(
          "Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
      // throw null raises a NullPointerException if failWithMessage returns.
      throw null;
    }
    hasStableIds = true;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final long getItemId(int position) {
    ContentItem item = (ContentItem) items.get(position);
    // The type ordinal is moved above bit 40 and XORed with the id, so equal ids of different
    // types give different stable ids. Example: ordinal 2 and id 5 give 0x20000000005.
    long prefix = ((long) item.type.ordinal()) << 40;
    return item.id ^ prefix;
  }

  @Override
  public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
    return new MediaCardHolder(context, viewMode);
  }

  @Override
  public final void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
    MediaCardHolder holder = (MediaCardHolder) viewHolder;
    KeyHandler section = selectedSection;
    int nextUp = 0;
    if (section != null) {
      CategoryPanel panel = section.panel;
      // Only positions inside the first row (fewer than coverColumns) get a target: the first
      // three go to the sort chip and later ones to the refine chip. A result of 0 or less maps to
      // NO_ID.
      if (position >= 0 && position < panel.coverColumns) {
        nextUp =
            position < 3
                ? panel.sortChipId
                : panel.refineChipId;
      }
    }
    holder.itemView.setNextFocusUpId(nextUp > 0 ? nextUp : View.NO_ID);
    ContentItem itemModel = (ContentItem) items.get(position);
    final XtreamContentType type = itemModel.type;
    String title = itemModel.title;
    String logoUrl = itemModel.imageUrl;
    long watchedAtSeconds = itemModel.added;
    boolean live = type == XtreamContentType.LIVE;
    int cardWidth = itemWidth;
    // Live cards use a 159:89 box and posters use 1:1.5. For example, width 159 gives height 89
    // for live, and width 200 gives height 300 for a poster.
    int itemHeight =
        Math.round(live ? cardWidth * 89.0F / 159.0F : cardWidth * POSTER_ASPECT_RATIO);
    holder.imageFrame.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, itemHeight));
    // Live logos are fitted with padding, and posters are cropped to fill the frame.
    holder.image.setScaleType(live ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    int logoPadding = live ? UiStyles.dpToPx(context, LOGO_PADDING_DP) : 0;
    holder.image.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
    // A URL without text becomes the empty string, which shows the placeholder icon and is still
    // passed to the loader.
    String imageUrl = StringUtils.hasText(logoUrl) ? logoUrl : "";
    holder.placeholderIcon.setVisibility(imageUrl.isEmpty() ? View.VISIBLE : View.GONE);
    UiStyles.setIconGlyph(
        holder.placeholderIcon,
        live ? "live_tv" : type == XtreamContentType.SERIES ? "" : "movie");
    ImageLoader2.loadImage(holder.image, imageUrl);
    boolean showsLabel = viewMode == 1 && !title.isEmpty();
    holder.labelContainer.setVisibility(showsLabel ? View.VISIBLE : View.GONE);
    holder.labelText.setText(title);
    // Badge, action button and timestamp are set only in mode 2; other modes leave these views
    // untouched.
    if (viewMode == 2) {
      holder.typeBadge.setVisibility(View.VISIBLE);
      String typeLabel =
          live
              ? "live"
              : type == XtreamContentType.SERIES
                  ? "series"
                  : "movie";
      holder.typeBadge.setText(typeLabel);
      int typeColor =
          live
              ? UiStyles.liveColor
              : type == XtreamContentType.SERIES
                  ? UiStyles.seriesColor
                  : UiStyles.movieColor;
      holder.typeBadge.setTextColor(typeColor);
      holder.actionButton.setVisibility(showActions ? View.VISIBLE : View.GONE);
      boolean showsTimestamp = watchedAtSeconds > 0;
      holder.timestampText.setVisibility(showsTimestamp ? View.VISIBLE : View.GONE);
      String timestamp = "";
      if (watchedAtSeconds > 0) {
        // added is in seconds and Date takes milliseconds; the long multiplication does not
        // overflow int.
        Date date = new Date(watchedAtSeconds * 1000);
        timestamp = dateFormat.format(date);
      }
      holder.timestampText.setText(timestamp);
    }
    int progressPercent = 0;
    KeyHandler movieSection = primarySection;
    if (movieSection != null) {
      // Progress is always looked up as MOVIE by the item's id, whatever the item's type.
      PlaybackProgress progress = movieSection
          .panel
          .activity
          .contentStore
          .getProgress(XtreamContentType.MOVIE, itemModel.id);
      progressPercent = progress != null && progress.isResumable()
          ? progress.getProgressPercent()
          : 0;
    }
    holder.progressBar.setVisibility(progressPercent > 0 ? View.VISIBLE : View.GONE);
    if (progressPercent > 0) {
      LinearLayout.LayoutParams watchedParams =
          (LinearLayout.LayoutParams) holder.progressFilled.getLayoutParams();
      // The two weights split the bar: 30 percent gives filled weight 30 and remaining weight 70.
      watchedParams.weight = (float) progressPercent;
      holder.progressFilled.setLayoutParams(watchedParams);
      LinearLayout.LayoutParams restParams =
          (LinearLayout.LayoutParams) holder.progressRemaining.getLayoutParams();
      restParams.weight = Math.max(0, 100 - progressPercent);
      holder.progressRemaining.setLayoutParams(restParams);
    }
    holder.captionText.setText(itemModel.title);
    // The caption is hidden only when the divider is off, the item is not live and it has an
    // image.
    boolean shouldHideDivider = !showDivider && !live && !imageUrl.isEmpty();
    holder.captionContainer.setVisibility(shouldHideDivider ? View.GONE : View.VISIBLE);
    holder.captionContainer.setLayoutParams(
        new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    // Listeners are rebuilt on every bind so they capture this item and holder; the final int
    // picks the behaviour, 0 for the card click and 1 for the action button.
    holder.card.setOnClickListener(
        new CardClickListener(this, itemModel, holder, 0));
    holder.card.setOnLongClickListener(
        new CardLongClickListener(this, itemModel, holder, 1));
    holder.actionButton.setOnClickListener(
        new CardClickListener(this, itemModel, holder, 1));
    holder.card.setOnKeyListener(
        new KeyDispatcher(this, itemModel, holder, 1));
  }

  public final void setItems(List newItems) {
    items.clear();
    items.addAll(newItems);
    // The whole list is replaced, so a single full-change notification follows.
    notifyDataChanged();
  }
}
