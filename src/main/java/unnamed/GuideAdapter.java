/*
 * Recycler adapter for the guide's channel list, where each card shows a logo, a favorite star, a
 * selection highlight and the programme airing now with a progress bar. Programme lists come from
 * the repository. When one is missing, binding queues a callback under the channel id and submits
 * at most one fetch job per channel, so later binds for that channel only join the waiting list.
 * Click, long-press and key handlers plus a deferred task are attached anew on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class GuideAdapter extends ItemAdapter {
   public final ArrayList items = new ArrayList();
   /**
    * Holds a channel id, not a list position, because binding compares it with item ids. The
    * default of -1 highlights no card unless a channel has that id.
    */
   public int selectedPosition = -1;
   public final ContentFilter epgRepository;
   /**
    * May be null, in which case binding treats every channel as not a favorite.
    */
   public HashSet favoriteIds;
   public final WorkspaceItemListener clickCallback;
   public final SimpleDateFormat timeFormat;
   public final Context context;

   public GuideAdapter(WorkspaceActivity activity, ContentFilter epgRepo, HashSet favIds, WorkspaceItemListener callback) {
      this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
      this.context = activity;
      this.epgRepository = epgRepo;
      this.favoriteIds = favIds;
      this.clickCallback = callback;
      // Item ids are the channel ids, so they are stable.
      if (this.observers.hasObservers()) {
         Logger3.warn("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
         throw null;
      } else {
         this.hasStableIds = true;
      }
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final long getItemId(int pos) {
      return ((ContentItem)this.items.get(pos)).id;
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder holder, int pos) {
      ChannelCardView card = (ChannelCardView)holder;
      ContentItem item = (ContentItem)this.items.get(pos);
      int channelId = item.id;
      // The card stores the bound channel id, not the adapter position.
      card.boundPosition = channelId;
      View cardView = card.itemView;
      card.titleView.setText(item.title);
      String logo = item.imageUrl;
      String logoUrl = StringUtils.hasText(logo) ? logo : "";
      // 0 is VISIBLE and 8 is GONE, so the placeholder shows only when there is no logo URL.
      card.logoPlaceholder.setVisibility(logoUrl.isEmpty() ? 0 : 8);
      ImageLoader2.loadImage(card.logoView, logoUrl);
      HashSet favorites = this.favoriteIds;
      boolean isFav = favorites != null && favorites.contains(Integer.valueOf(channelId));
      UiStyles.setIconGlyph(card.starIcon, isFav ? "star" : "star_outline");
      boolean isSelected = channelId == this.selectedPosition;
      card.highlighted = isSelected;
      card.applyFocusState(cardView.isFocused());
      ContentFilter repo = this.epgRepository;
      // Binds whatever is cached now. A null list hides the programme rows until a fetch delivers
      // data.
      bindProgramInfo(card, repo.programsFor(channelId));
      if (repo.programsFor(channelId) == null) {
         // Load the guide for this channel and rebind once it arrives.
         ProgramCallback callback = new ProgramCallback(this, card, channelId);
         HashMap pending = repo.pendingLoads;
         List cached = repo.programsFor(channelId);
         if (cached != null) {
            callback.onResult(cached);
         } else if (repo.account != null) {
            // Another bind already started a fetch for this channel, so this callback only joins
            // its waiters.
            List waiters = (List)pending.get(channelId);
            if (waiters != null) {
               waiters.add(callback);
            } else {
               ArrayList newList = new ArrayList();
               newList.add(callback);
               // The waiter list is stored before the job is submitted, so a second bind sees the
               // pending load and does not start another fetch.
               pending.put(channelId, newList);
               SettingsRepository settingsRepo = repo.settings;
               Account creds = repo.account;
               FontFamilyResult fetchCallback = new FontFamilyResult(repo, channelId, 0);
               ((ExecutorService)settingsRepo.first).execute(new FetchJob(settingsRepo, fetchCallback, creds, channelId, 3));
            }
         }
      }

      // Handlers are replaced on each bind because a recycled card still carries the previous
      // item's handlers.
      cardView.setOnClickListener(new ClickHandler(this, item, card, 1));
      cardView.setOnLongClickListener(new LongPressHandler(this, item, card, 0));
      cardView.setOnKeyListener(new KeyDispatcher(this, item, card, 0));
      card.boundTask = new DispatchTask(this, item, card, 11);
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
      BaseViewHolder holder = new ChannelCardView(this.context);
      // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, converted to the layout manager's
      // own params type.
      RecyclerView.LayoutParams params = ((RecyclerView)parent).getLayoutManager().generateLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      holder.itemView.setLayoutParams(params);
      return holder;
   }

   /**
    * Finds the programme covering the current time in epoch seconds. With no list or no match,
    * both the title and the progress rows are hidden. A matched entry that is not current shows
    * only its title.
    */
   public final void bindProgramInfo(ChannelCardView card, List programs) {
      View progressContainer = card.progressContainer;
      View progressFill = card.progressFill;
      TextView programTitle = card.programTitle;
      long nowEpoch = System.currentTimeMillis() / 1000L;
      int matchedIdx = programs == null ? -1 : StringUtils.findCurrentIndex(nowEpoch, programs);
      if (matchedIdx < 0) {
         programTitle.setVisibility(8);
         progressContainer.setVisibility(8);
      } else {
         EpgEntry2 programEntry = (EpgEntry2)programs.get(matchedIdx);
         programTitle.setVisibility(0);
         programTitle.setText(programEntry.title);
         if (programEntry.isCurrent()) {
            progressContainer.setVisibility(0);
            DateFormat format = this.timeFormat;
            // Entry times are epoch seconds, so they are scaled to milliseconds for Date.
            String startLabel = format.format(new Date(programEntry.start * 1000L));
            String endLabel = format.format(new Date(programEntry.end * 1000L));
            card.startTime.setText(startLabel);
            card.endTime.setText(endLabel);
            int pct = StringUtils.progressPercent(programEntry, nowEpoch);
            ((LinearLayout.LayoutParams)progressFill.getLayoutParams()).weight = pct;
            // Fill and remainder weights split the bar. Example: pct 30 gives weights 30 and 70,
            // and a pct over 100 leaves the remainder at 0.
            int remaining = Math.max(0, 100 - pct);
            ((LinearLayout.LayoutParams)card.progressRest.getLayoutParams()).weight = remaining;
            progressFill.requestLayout();
         } else {
            progressContainer.setVisibility(8);
         }
      }
   }

   /**
    * Linear scan by channel id that returns -1 when the id is absent and the first match when ids
    * repeat.
    */
   public final int findPositionById(int channelId) {
      for(int i = 0; i < this.items.size(); ++i) {
         if (((ContentItem)this.items.get(i)).id == channelId) {
            return i;
         }
      }
      return -1;
   }

   public GridCallbacks callbacks;
}
