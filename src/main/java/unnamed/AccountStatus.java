package unnamed;

import org.json.JSONObject;

/** The playlist account's status (user_info.status, e.g. "Active") and expiry (user_info.exp_date, epoch s). */
public final class AccountStatus {
    public final String status;
    public final long expiresAt;

    public AccountStatus(String status, long expiresAt) {
        this.status = status;
        this.expiresAt = expiresAt;
    }

    /** Reads user_info from the playlist host (H player_api.php). */
    public static AccountStatus fetch(Account account) throws org.json.JSONException {
        JSONObject info = new JSONObject(SettingsRepository.fetchString(ServerUrls.normalize(account.host)
                + "/player_api.php?username=" + StreamApi.urlEncodeComponent(account.username)
                + "&password=" + StreamApi.urlEncodeComponent(account.password))).optJSONObject("user_info");
        return info == null ? null : new AccountStatus(info.optString("status"), info.optLong("exp_date"));
    }
}
