/*
 * Click listener whose fixed action code picks what a dashboard button does: 0 opens live sales, 1
 * opens VOD, 2 registers a receiver with the activity, and any other code opens the playlist
 * editor with no playlist.
 */
package unnamed;

import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

public final class ActionClickListener2 implements View.OnClickListener {
   public final int action;
   public final DashboardPage owner;

   public ActionClickListener2(DashboardPage owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      int action = this.action;
      BasePage owner = this.owner;
      switch(action) {
      case 0:
         WorkspaceActivity shell = owner.activity;
         PageType section = PageType.LIVE_SALES;
         shell.getClass();
         PageType resolved = WorkspaceActivity.resolveSection(section);
         // If the live sales section resolves to a different section, the guide is shown rather
         // than that resolved section.
         if (resolved != section) {
            shell.showSection(PageType.GUIDE);
         } else {
            String chainMode = DeckConfig.current.chainMode;
            // In push mode a new page is stacked on the shell instead of switching section.
            if (!"push".equals(chainMode)) {
               shell.showSection(section);
            } else {
               LiveSalesPage page = new LiveSalesPage(shell);
               shell.pushPage(page);
            }
         }
         break;
      case 1:
         owner.activity.showSection(PageType.VOD);
         break;
      case 2:
         ReceiverHolder.register(owner.activity);
         break;
      default:
         owner.activity.showPlaylistEditor(null);
      }

   }
}
