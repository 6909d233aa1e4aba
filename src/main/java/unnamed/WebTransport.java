package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Observes the device's network type (media3 NetworkTypeObserver). The same name also carries a
 * font request's provider authority for EmojiCompat (TaskDispatcher case 9).
 */
public final class WebTransport {
    public final Context context;
    public String authority;

    public WebTransport(Context context, byte unused) {
        this.context = context;
    }

    /** 0 unknown, 1 offline, 2 Wi-Fi, 5 cellular, 7 Ethernet, 8 other. */
    public final int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return cm == null ? 0 : 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 5;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            default:
                return 8;
        }
    }
}
