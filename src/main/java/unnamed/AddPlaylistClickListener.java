/*
 * On run, opens the activity's playlist editor with null, which is the form for a new playlist.
 */
package unnamed;

/** Opens the form for a new playlist. */
public final class AddPlaylistClickListener implements Runnable {
    public final SourcesPage page;
    public final int kind;

    public AddPlaylistClickListener(SourcesPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        page.activity.showPlaylistEditor(null);
    }
}
