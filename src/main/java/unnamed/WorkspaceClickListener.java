/*
 * Click handler for a content detail page's action button. In normal mode it starts playback
 * through the page's resolveAndPlay, always passing 2160. In vault mode it either opens the vault
 * or, when kids mode is active, shows a refusal toast.
 */
package unnamed;

import android.view.View;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;

public final class WorkspaceClickListener implements View.OnClickListener {
    public final ContentDetailPage owner;
    public final boolean vaultMode;
    public final ContentItem pendingItem;
    public final VideoTrack pendingCallback;

    public WorkspaceClickListener(ContentDetailPage contentDetailPage, boolean vaultMode, ContentItem contentItem, VideoTrack mediaItem3) {
        this.owner = contentDetailPage;
        this.vaultMode = vaultMode;
        this.pendingItem = contentItem;
        this.pendingCallback = mediaItem3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArrayList arrayList = null;
        ContentDetailPage contentDetailPage = this.owner;
        WorkspaceActivity workspaceActivity = contentDetailPage.activity;
        ContentItem contentItem = contentDetailPage.item;
        boolean vaultMode = this.vaultMode;
        if (!vaultMode) {
            ContentItem heroItem = this.pendingItem;
            VideoTrack mediaItem3 = this.pendingCallback;
            // When pendingItem is set, that item is played. If the page's own item is a series,
            // the page's full episode list goes with it, and otherwise null is passed.
            if (heroItem != null) {
                if (contentItem.type == XtreamContentType.SERIES) {
                    arrayList = contentDetailPage.allEpisodes();
                }
                contentDetailPage.resolveAndPlay(heroItem, arrayList, mediaItem3, 2160);
                return;
            } else if (mediaItem3 != null) {
                contentDetailPage.resolveAndPlay(contentItem, null, mediaItem3, 2160);
                return;
            } else {
                return;
            }
        }
        // Kids mode takes priority, so the vault never opens while it is active.
        if (workspaceActivity.kidsMode.isActive()) {
            workspaceActivity.showToast("Infinite Vault is a grown-up add-on \u2014 ask a grown-up to add it.");
        } else {
            workspaceActivity.openVault();
        }
    }
}
