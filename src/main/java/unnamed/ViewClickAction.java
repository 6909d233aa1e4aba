/*
 * One click listener that serves two screens, chosen by kind. Kind 0, set by the SportsPage
 * constructor, flips a league's stored fold state, re-renders and refocuses that league's header.
 * Kind 1, set by the VodDetailPage constructor, either prompts for an upgrade or starts 4K
 * playback. payload's type depends on kind: a String league id or an int[] position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Click handler shared by the sports league headers (folding or unfolding a league) and the VOD detail page's 4K play action.
 */
public final class ViewClickAction implements View.OnClickListener {
    /**
     * Only 0 and 1 are assigned; every value other than 0 takes the VOD branch.
     */
    public final int kind;
    public final BasePage target;
    public final Serializable payload;
    public final boolean flag;
    public ViewClickAction(VodDetailPage target, boolean declared, int[] progress) {
        this.kind = 1;
        this.target = target;
        this.flag = declared;
        this.payload = progress;
    }

    public ViewClickAction(SportsPage target, String leagueId, boolean collapsed) {
        this.kind = 0;
        this.target = target;
        this.payload = leagueId;
        this.flag = collapsed;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                SportsPage sports = (SportsPage) target;
                String leagueId = (String) payload;
                boolean collapsed = flag;
                // The stored value is the inverse of the state captured at construction, so a
                // stale listener writes the same value again rather than toggling. It is kept per
                // league under the key fold_ plus the league id.
                sports.activity.getSharedPreferences("ztv_sports_ui", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("fold_" + leagueId, !collapsed)
                        .apply();

                sports.render();
                if (sports.contentLayout != null) {
                    // Keep focus on the header of the league that was just toggled.
                    String tagName = "league_header_" + leagueId;
                    // The search runs after render and matches child tags by equals; if no child
                    // carries the tag, focus is left as is.
                    for (int i = 0; i < sports.contentLayout.getChildCount(); i++) {
                        View child = sports.contentLayout.getChildAt(i);
                        if (tagName.equals(child.getTag())) {
                            child.requestFocus();
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                VodDetailPage vod = (VodDetailPage) target;
                boolean isRent = flag;
                int[] savedPosition = (int[]) payload;
                // A true flag always goes to the upgrade prompt, whatever the entitlement.
                if (isRent) {
                    vod.unlockVault();
                } else if (vod.item.isEntitled()) {
                    // Entitled: play only when a saved position is available.
                    if (savedPosition != null) {
                        // The two array elements are passed as the second and third requestPlay
                        // arguments.
                        vod.requestPlay("4k", savedPosition[0], savedPosition[1]);
                    }
                } else {
                    vod.unlockVault();
                }
            }


        }
    }
}
