/*
 * Wraps one SharedPreferences file, chosen by which constructor is used and its scope, and offers
 * typed access to the keys kept in it. Host selection works in layers: a stored user host wins
 * outright. Without one, the default host list is filtered by the stored active owner host, and
 * the first entry of the result is the owner host. Other methods keep the lock flag and message,
 * PIN salt, hash and lockout counters, device credentials and a JSON list of guide entries. Writes
 * go through apply, so they are committed asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreferenceStore {
    public final SharedPreferences prefs;

    /** Scope 1 opens the secure management store, scope 4 the server store,
     *  any other scope the adult store. */
    public PreferenceStore(Context ctx, int scope) {
        if (scope == 1) {
            // Opens the store through AccessPolicy with the two given names and keeps the
            // preferences object it returns.
            this.prefs = AccessPolicy
                    .open(ctx.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt")
                    .prefs;
        } else if (scope == 4) {
            // Removes the host override and PIN keys from the server store.
            SharedPreferences p = ctx.getApplicationContext()
                    .getSharedPreferences("ztv_server", Context.MODE_PRIVATE);
            this.prefs = p;
            // The editor runs only when at least one of the four keys is present, so a clean store
            // is not rewritten on every construction.
            if (p.contains("host_override") || p.contains("pin_hash")
                    || p.contains("pin_failed_count") || p.contains("pin_last_failed_at")) {
                p.edit()
                        .remove("host_override").remove("pin_hash")
                        .remove("pin_failed_count").remove("pin_last_failed_at")
                        .apply();
            }
        } else {
            this.prefs = ctx.getApplicationContext()
                    .getSharedPreferences("ztv_adult", Context.MODE_PRIVATE);
        }
    }

    /**
     * Hashes the text salt + ":" + pin in UTF-8; salt "ab" with pin "1234" hashes "ab:1234". The
     * result is always 64 lowercase hex characters, two per digest byte, with negative bytes
     * formatted as unsigned.
     */
    public static String sha256Hex(String salt, String pin) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
            byte[] out = md.digest((salt + ":" + pin).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is wrapped unchecked instead of
            // being declared.
            throw new IllegalStateException(e);
        }
    }

    public String getOwnerHost() {
        List<String> hosts = getHosts();
        // Returns an empty string when the host list is empty.
        return hosts.isEmpty() ? "" : hosts.get(0);
    }

    /**
     * Stores the canonical form of {@code host} as the active owner host when
     * no user host is set and the filtered host list contains it.
     */
    public void setActiveOwnerHost(String host) {
        // Does nothing while a user host is set, because getHosts ignores the active owner host in
        // that case.
        if (DefaultHosts.normalize(prefs.getString("user_host", "")).isEmpty()) {
            String candidate = DefaultHosts.canonicalize(host);
            List<String> hosts = DefaultHosts.filter(candidate, DefaultHosts.hosts);
            // The host is stored only when the filtered default list contains its canonical form;
            // otherwise the call leaves the store unchanged.
            if (hosts.contains(candidate))
                prefs.edit().putString("active_owner_host", candidate).apply();
        }
    }

    public List<String> getHosts() {
        String user = DefaultHosts.normalize(prefs.getString("user_host", ""));
        // A user host replaces the whole list with a single entry.
        if (!user.isEmpty()) return Collections.singletonList(user);
        List<String> defaults = DefaultHosts.hosts;
        return DefaultHosts.filter(prefs.getString("active_owner_host", ""), defaults);
    }

    public boolean setUserHost(String host) {
        String normalized = DefaultHosts.normalize(host);
        // Input that normalises to empty is rejected with false and nothing is written.
        if (normalized.isEmpty()) return false;
        // Compares against the owner host before the write, so the result is true only when the
        // normalised host differs from the current first host.
        boolean changed = !normalized.equals(getOwnerHost());
        prefs.edit().putString("user_host", normalized).apply();
        return changed;
    }

    public boolean hasDeviceCredentials() {
        // Both the device id and the token must be non-empty.
        return !prefs.getString("device_id", "").isEmpty()
                && !prefs.getString("token", "").isEmpty();
    }

    public boolean isLocked() { return prefs.getBoolean("locked", false); }
    public void setLocked(String message, boolean locked) {
        // A null message is stored as an empty string, so readers never get null back from the
        // lock message.
        prefs.edit().putBoolean("locked", locked)
            .putString("lock_message", message == null ? "" : message).apply();
    }

    public void savePinState(String salt, String hash, int attempts,
                             long lockedUntilMs, boolean provisional) {
        // A missing or empty salt or hash discards the whole update silently.
        if (salt == null || salt.isEmpty() || hash == null || hash.isEmpty()) return;
        SharedPreferences.Editor e = prefs.edit();
        String existingHash = prefs.getString("pin_hash", null);
        // A different hash counts as a new PIN, and a store with no hash yet falls into this
        // branch too.
        if (!hash.equals(existingHash)) {
            // Another PIN: store it and reset the lockout and success markers.
            e.putString("pin_salt", salt);
            e.putString("pin_hash", hash);
            // Negative counts and times are clamped to zero.
            e.putInt("pin_failed", Math.max(0, attempts));
            e.putLong("pin_locked_until", Math.max(0L, lockedUntilMs));
            e.putLong("pin_last_lockout_at", 0L);
            e.putLong("pin_success_reported_for", 0L);
            e.putBoolean("pin_provisional", provisional);
        } else {
            // Same PIN: never lower the failed count or the lockout time.
            e.putInt("pin_failed", Math.max(prefs.getInt("pin_failed", 0), Math.max(0, attempts)));
            e.putLong("pin_locked_until",
                    Math.max(prefs.getLong("pin_locked_until", 0L), Math.max(0L, lockedUntilMs)));
        }
        e.apply();
    }

    public int getConfigApplied() { return prefs.getInt("config_applied", 0); }
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Parses the JSON array stored under "items". A parse failure partway through keeps the
     * entries already added, and a failure at the start returns an empty list.
     */
    public ArrayList<EpgEntry> loadEpgItems() {
        ArrayList<EpgEntry> out = new ArrayList<>();
        try {
            String raw = prefs.getString("items", "[]");
            JSONArray arr = new JSONArray(raw);
            // Times are in seconds: at nowSec 10000, only entries whose stop is after 6400 are
            // kept.
            long nowSec = System.currentTimeMillis() / 1000L;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                EpgEntry it = new EpgEntry(
                        o.optLong("start"),
                        o.optLong("stop"),
                        o.optString("epg"),
                        o.optString("channel"),
                        o.optString("title"));
                // Skips entries that stopped more than an hour ago.
                if (it.stop > nowSec - 3600) out.add(it);
            }
        } catch (Exception ignored) {}
        return out;
    }

    /**
     * Replaces the stored list as a whole without filtering old entries, since loading drops
     * those. If building the JSON fails, nothing is written.
     */
    public void saveEpgItems(ArrayList<EpgEntry> items) {
        try {
            JSONArray arr = new JSONArray();
            for (EpgEntry it : items) {
                JSONObject o = new JSONObject();
                o.put("epg", it.epg);
                o.put("channel", it.channel);
                o.put("title", it.title);
                o.put("start", it.start);
                o.put("stop", it.stop);
                arr.put(o);
            }
            prefs.edit().putString("items", arr.toString()).apply();
        } catch (Exception ignored) {}
    }

    /**
     * Uses the given preferences directly.
     */
    public PreferenceStore(SharedPreferences prefs, boolean flag) {
        this.prefs = prefs;
    }

    /** Scope 5 opens the workspace store, any other scope the reminders store. */
    public PreferenceStore(WorkspaceActivity activity, int scope) {
        if (scope == 5) {
            this.prefs = activity.getSharedPreferences("ztv_workspace", Context.MODE_PRIVATE);
        } else {
            this.prefs = activity.getApplicationContext()
                    .getSharedPreferences("ztv_reminders", Context.MODE_PRIVATE);
        }
    }
}
