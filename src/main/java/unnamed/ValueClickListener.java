package unnamed;

import android.view.View;

/** A season tab of the vault title: shows that season's episodes. */
public final class ValueClickListener implements View.OnClickListener {
    public final VodDetailPage page;
    public final int season;
    public final int kind;

    public ValueClickListener(VodDetailPage page, int season, int kind) {
        this.page = page;
        this.season = season;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        page.selectedSeason = season;
        page.bindEpisodes();
    }
}
