/*
 * Handles a click in one of two modes, fixed by the constructor used. With a ContentItem, it plays
 * that item on its page. Without one, it requests an hd play of the season and number on a
 * VodDetailPage, or unlocks the vault first when there is no access.
 */
package unnamed;

import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

/** An episode card or row: plays it (a vault title through the vault lookup). */
public final class EpisodeClickListener implements View.OnClickListener {
    public final BasePage page;
    public final ContentItem episode;
    public final int season;
    public final int number;

    public EpisodeClickListener(ContentDetailPage page, ContentItem episode, int kind) {
        this.page = page;
        this.episode = episode;
        // Season stays 0 and the kind argument is stored as number; this mode reads neither.
        this.season = 0;
        this.number = kind;
    }

    public EpisodeClickListener(VodDetailPage page, int season, int number) {
        this.page = page;
        this.episode = null;
        this.season = season;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        // A non-null episode selects the ContentDetailPage path, and the casts rely on it.
        if (episode != null) {
            ((ContentDetailPage) page).playItem(episode);
        } else if (WorkspaceActivity.hasVaultAccess()) {
            ((VodDetailPage) page).requestPlay("hd", season, number);
        } else {
            ((VodDetailPage) page).unlockVault();
        }
    }
}
