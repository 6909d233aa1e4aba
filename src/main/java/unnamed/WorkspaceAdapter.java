/*
 * Feeds a list of TrackInfo entries into RailCardHolder cards. Each bind picks a cover URL or
 * falls back to a placeholder glyph chosen by live-TV mode and content type. It also fills the
 * title and category, sizes the progress bar from the entry's position, and installs new listeners
 * bound to that entry.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;

public final class WorkspaceAdapter extends ItemAdapter {
    public final ArrayList items = new ArrayList();
    public final Context context;
    public final boolean liveTv;
    public final int itemSpacing;
    public final RailSelectionListener listener;

    public WorkspaceAdapter(WorkspaceActivity activity, boolean isLiveTv, int itemWidthDp,
                            RailSelectionListener listener) {
        this.context = activity;
        this.liveTv = isLiveTv;
        // Converted from dp to pixels once here, then handed to every card holder.
        this.itemSpacing = UiStyles.dpToPx(activity, itemWidthDp);
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RailCardHolder instances.
        RailCardHolder cardHolder = (RailCardHolder) holder;
        TextView iconView = cardHolder.placeholderIcon;
        TrackInfo item = (TrackInfo) items.get(position);
        ContentItem content = item.track;
        String category = item.label;
        int watchProgress = item.position;

        String coverArt;
        if (StringUtils.hasText(content.imageUrl)) {
            coverArt = content.imageUrl;
        } else {
            coverArt = "";
        }

        View itemView = cardHolder.itemView;
        View progressFilled = cardHolder.progressFilled;
        TextView categoryText = cardHolder.subtitleText;

        // 0 is VISIBLE and 8 is GONE, so the placeholder shows only when there is no cover URL.
        iconView.setVisibility(coverArt.isEmpty() ? 0 : 8);
        UiStyles.setIconGlyph(iconView, this.liveTv ? "live_tv" :
            (content.type == XtreamContentType.SERIES || content.type == XtreamContentType.EPISODE
                ? ""
                : "movie"));

        ImageLoader2.loadImage(cardHolder.posterImage, coverArt);
        cardHolder.titleText.setText(content.title);
        categoryText.setText(category);
        // label must be non-null; an empty label hides the subtitle row.
        categoryText.setVisibility(category.isEmpty() ? 8 : 0);
        cardHolder.progressBar.setVisibility(watchProgress > 0 ? 0 : 8);
        // position is used as a percentage of the bar, e.g. 30 gives weights 30 and 70, so the
        // filled part takes 30 percent of the width.
        if (watchProgress > 0) {
            ((LinearLayout.LayoutParams) progressFilled.getLayoutParams()).weight =
                watchProgress;
            ((LinearLayout.LayoutParams) cardHolder.progressRest.getLayoutParams()).weight =
                100 - watchProgress;
            // Changing a weight alone does not trigger a new layout; this request makes the bar
            // measure again.
            progressFilled.requestLayout();
        }

        // Listeners are replaced on every bind so a recycled view acts on its current entry.
        itemView.setOnClickListener(new ClickHandler(this, item, cardHolder, 3));
        itemView.setOnKeyListener(new RailKeyListener(this, item, cardHolder));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RailCardHolder(this.context, this.liveTv, this.itemSpacing);
    }
}
