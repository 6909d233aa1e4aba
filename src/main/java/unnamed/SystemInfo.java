package unnamed;

/** Passes the emoji metadata loader's outcome on to its listener. */
public final class SystemInfo {
    final LocaleFlags listener;

    public SystemInfo(LocaleFlags listener) {
        this.listener = listener;
    }

    public final void onLoaded(SettingsRepository metadataRepo) {
        listener.onNext(new EmojiConfig(metadataRepo));
    }

    public final void onFailed(Throwable error) {
        listener.onError(error);
    }
}
