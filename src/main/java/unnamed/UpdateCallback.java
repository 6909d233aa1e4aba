package unnamed;

/** Told how an app update ended (downloaded and handed to the installer, or failed). */
public interface UpdateCallback {
    void logOfferUpdate(String message, boolean ok);
}
