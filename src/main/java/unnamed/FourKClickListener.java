package unnamed;

import android.view.View;

/** "Watch in 4K": the 2160p copy when the vault is there, else the vault offer. */
public final class FourKClickListener implements View.OnClickListener {
    public final VodDetailPage page;
    public final boolean locked;
    public final int[] resume;

    public FourKClickListener(VodDetailPage page, boolean locked, int[] resume) {
        this.page = page;
        this.locked = locked;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        if (locked) {
            page.unlockVault();
        } else {
            page.requestPlay("4k", resume == null ? page.selectedSeason : resume[0], resume == null ? 1 : resume[1]);
        }
    }
}
