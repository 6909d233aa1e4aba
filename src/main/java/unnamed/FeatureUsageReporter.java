/*
 * Holds what feature reporting needs: the preferences, the event sink, the user id, two feature
 * sets and the time of the last report, which is restored from preferences at construction.
 */
package unnamed;

import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.logging.Logger;

/** Collects the features the app uses; TaskDispatcher2's default case reports them. */
public final class FeatureUsageReporter {
    public static final Logger LOG = Logger.getLogger("FeatureUsageAnalytics");
    public static String appId = "";
    public final SharedPreferences prefs;
    public final EventSink sender;
    public final String userId;
    public final HashSet features = new HashSet();
    public final HashSet lastFeatures = new HashSet();
    public long lastReportTime;

    public FeatureUsageReporter(SharedPreferences prefs, EventSink sender, String appId, String userId) {
        this.prefs = prefs;
        this.sender = sender;
        // appId is static, so each new reporter overwrites the value every instance sees.
        FeatureUsageReporter.appId = appId;
        this.userId = userId;
        // Reads 0 when no report time has been stored yet.
        this.lastReportTime = prefs.getLong("feature_usage_last_report_time", 0L);
    }
}
