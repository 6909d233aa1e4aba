package unnamed;

/** The detail page's offer in the help menu: resume where the user stopped, or pick an episode. */
public final class SessionOptions implements ItemInfo {
    public ContentDetailPage owner;
    public boolean vaultAvailable;
    public boolean seriesView;

    @Override
    public String getTitle() {
        return seriesView ? "Pick an episode" : vaultAvailable ? "Continue watching" : "Watch now";
    }

    @Override
    public String getSubtitle() {
        return "detail-" + owner.item.id;
    }

    @Override
    public String getUrl() {
        return seriesView ? "Episodes" : vaultAvailable ? "Resume" : "Play";
    }

    @Override
    public void release() {
        if (owner.primaryButton != null) owner.primaryButton.performClick();
    }
}
