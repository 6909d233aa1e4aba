package unnamed;

/** The vault title's "Watch HD": plays the saved episode (or the title) once the vault is there, else offers it. */
public final class PlayClickListener implements Runnable {
    public final int kind;
    public final VodDetailPage page;
    public final int[] resume;
    public final boolean unlocked;

    public PlayClickListener(int kind, VodDetailPage page, int[] resume, boolean unlocked) {
        this.kind = kind;
        this.page = page;
        this.resume = resume;
        this.unlocked = unlocked;
    }

    @Override
    public void run() {
        if (!unlocked) {
            page.unlockVault();
            return;
        }
        page.requestPlay("hd", resume == null ? page.selectedSeason : resume[0], resume == null ? 1 : resume[1]);
    }
}
