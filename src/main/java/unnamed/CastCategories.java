package unnamed;

/** Media-route control categories for cast receivers. */
public final class CastCategories {
    public static String forApp(String appId) {
        String category = "com.google.android.gms.cast.CATEGORY_CAST";
        return appId.isEmpty() ? category : category + "/" + appId;
    }
}
