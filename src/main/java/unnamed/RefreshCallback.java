package unnamed;

/** A title's details arrived: they are cached by id and drawn on the detail page. */
public final class RefreshCallback implements ResultCallback3 {
    public final ContentFilter loader;
    public final int titleId;
    public final ScreenResultHandler target;
    public final int kind;

    public RefreshCallback(ContentFilter loader, int titleId, ScreenResultHandler target, int kind) {
        this.loader = loader;
        this.titleId = titleId;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object details) {
        if (details != null) loader.detailsById.put(titleId, (ContentDetails) details);
        target.onResult(details);
    }

    @Override
    public void onError(Exception error) {
    }
}
