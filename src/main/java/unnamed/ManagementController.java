/*
 * Keeps the device enrolled with a management server and applies what the server sends. A
 * background HandlerThread runs the poll task. Each sync uploads a changed household profile,
 * checks in, and then works through the reply in a fixed order: lock state, messages, display
 * flags, alerts, deck and personalization JSON, versioned config with the account and its
 * entitlements, remote commands whose results are posted back, the update offer, and finally a
 * restored profile. Dialogs, the lock screen and other UI work go to the main-thread handler. When
 * no usable foreground activity exists, messages and alerts wait in pendingMessage and
 * pendingAlert. The single instance comes from init, which calls start. setPlaying and
 * resetIdleTimer feed the timing of the "still watching" prompt.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import com.solmedor.player.LockActivity;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Final, with one shared instance. The poll thread and the main thread both touch its state, which
 * is why the fields read across threads are volatile.
 */
public final class ManagementController {
    /**
     * Published once inside init under the class lock. The static entry points read it into a
     * local and return quietly while it is still null.
     */
    public static volatile ManagementController instance;
    /**
     * Created in start. Until then pollHandler is null, and nudgePoll checks for that.
     */
    public HandlerThread pollThread;
    public Handler pollHandler;
    /**
     * Text of a support message that arrived when no usable activity was in front. It is written
     * from runCommand on the sync path and from showMessage.
     */
    public volatile String pendingMessage;
    /**
     * Recording alert held back for the same reason. It is set by showHouseholdAlert and
     * showRecordingAlert.
     */
    public volatile PendingLaunch pendingAlert;
    /**
     * Set and cleared only by setPlaying. checkStillWatching does nothing while it is false.
     */
    public volatile boolean watching;
    /**
     * SystemClock.elapsedRealtime value, the same clock as lastInputAt, so the two can be compared
     * with Math.max.
     */
    public volatile long playStartedAt;
    /**
     * Once true, checkStillWatching returns early. Only resetIdleTimer clears it, so the prompt
     * appears at most once per idle period.
     */
    public boolean stillWatchingShown;
    public AlertDialog stillWatchingDialog;
    /**
     * Wall-clock millisecond deadline, 60 seconds after the prompt opens.
     */
    public long stillWatchingDeadline;
    /**
     * Makes the degraded-storage beacon go out once per process. syncWithServer resets it when the
     * post fails, so the next sync tries again.
     */
    public boolean storageDegradedReported;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak so the long-lived controller does not keep an activity alive. It starts empty, so get()
     * returns null until something stores an activity.
     */
    public volatile WeakReference<Activity> foregroundActivity = new WeakReference<>(null);
    /**
     * Key of the last recording alert shown. Every real key contains "|", so it never matches this
     * initial empty value and the first alert always gets through.
     */
    public volatile String lastAlertKey = "";
    /**
     * Starts at construction time, so the idle clock runs from app start until the first input
     * arrives.
     */
    public volatile long lastInputAt = SystemClock.elapsedRealtime();
    /**
     * Three instances of one task class, told apart by their index. pollTask runs on pollHandler;
     * initTask and stillWatchingTask go to the main handler.
     */
    public final ControllerTask pollTask = new ControllerTask(this, 0);
    public final ControllerTask initTask = new ControllerTask(this, 1);
    public final ControllerTask stillWatchingTask = new ControllerTask(this, 2);
    public final Context appContext;
    public final PreferenceStore prefs;

    public ManagementController(Context context) {
        // The application context is kept rather than the caller's context, so the singleton
        // outlives any activity that created it.
        appContext = context.getApplicationContext();
        prefs = new PreferenceStore(appContext, 1);
    }

    /**
     * Called repeatedly. It returns early unless playback is running, no prompt is open, the
     * feature is enabled, no snooze is active, and enough idle time has passed.
     */
    public static void checkStillWatching(ManagementController controller) {
        if (controller.stillWatchingShown || !controller.watching) {
            return;
        }
        int hours = controller.prefs.prefs.getInt("still_watching_hours", 6);
        // A value of 0 or below turns the prompt off. The snooze time is compared against
        // wall-clock milliseconds, not elapsedRealtime.
        if (hours <= 0 || System.currentTimeMillis() < controller.prefs.prefs.getLong("still_watching_snooze_until", 0L)) {
            return;
        }
        // Idle time counts from the later of playback start and the last remote input.
        long idleSince = Math.max(controller.playStartedAt, controller.lastInputAt);
        // The multiplication is done in long so it cannot overflow int. With the default of 6
        // hours the threshold is 21,600,000 ms; 5 hours 59 minutes of idle time still returns
        // here.
        if (SystemClock.elapsedRealtime() - idleSince < hours * 3600000L) {
            return;
        }
        Activity activity = controller.foregroundActivity.get();
        // Returns without setting stillWatchingShown, so a later call can still show the prompt
        // once an activity is usable.
        if (!UpdateInstaller.isUsable(activity)) {
            return;
        }
        // Set before the dialog is built, so a call that re-enters cannot open a second prompt.
        controller.stillWatchingShown = true;
        controller.stillWatchingDeadline = System.currentTimeMillis() + 60000L;
        // setCancelable(false) keeps the dialog open until one of the three buttons or the key
        // listener acts. The three listeners share one class and differ by their index.
        controller.stillWatchingDialog = new AlertDialog.Builder(activity).setTitle("Still watching?").setMessage("This TV has been playing for about " + hours + " hours with nobody using the remote. Keep watching, or playback will stop and return to the home screen (you'll stay in Northwind Hub - no stream will be used).").setPositiveButton("Keep watching", new DialogClickListener(controller, 0)).setNeutralButton("Don't remind me for 8 hours", new DialogClickListener(controller, 1)).setNegativeButton("Stop", new DialogClickListener(controller, 2)).setCancelable(false).create();
        controller.stillWatchingDialog.setOnKeyListener(new BackKeyListener2(controller));
        controller.stillWatchingDialog.show();
        // Started right after show, alongside the 60-second deadline set above.
        controller.mainHandler.post(controller.stillWatchingTask);
    }

    /**
     * Steps run in a fixed order: storage beacon, profile upload, check-in, then each reply
     * section. Most sections catch and log their own failures. A failed check-in, and a failed
     * command-result report, propagate out and skip every later step.
     */
    public static void syncWithServer(ManagementController controller) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException, DecodeException {
        String status;
        String lockMessage;
        // The flag is set before the post, so a beacon that is in flight is not sent twice. The
        // catch below undoes it so the next sync tries again.
        if (!controller.storageDegradedReported && Assertions.storageDegraded) {
            controller.storageDegradedReported = true;
            try {
                PreferenceStore preferenceStore = controller.prefs;
                LinkedHashMap<String, String> params = Assertions.baseParams(preferenceStore);
                params.put("config_version_applied", String.valueOf(preferenceStore.getConfigApplied()));
                params.put("storage_event", "degraded_plain");
                Assertions.postForm("device_report.php", params);
                Log.e("ZTV-MGMT", "credential storage DEGRADED (fail-closed) - beacon reported");
            } catch (Exception e) {
                controller.storageDegradedReported = false;
                Log.w("ZTV-MGMT", "storage beacon failed", e);
            }
        }
        Context context = controller.appContext;
        PreferenceStore store = controller.prefs;
        try {
            String snapshot = BackupSync.backupChecksum(context);
            // An empty checksum skips the upload. A non-empty one is uploaded only when it differs
            // from the snapshot stored after the last successful upload or restore.
            if (!snapshot.isEmpty() && !snapshot.equals(store.prefs.getString("profile_snap", ""))) {
                int baseVersion = store.prefs.getInt("profile_applied", 0);
                JsonObject profile = BackupSync.buildBackup(context);
                // The last applied profile version is sent with the upload as base_version.
                profile.addProperty("base_version", baseVersion);
                JsonObject reply = Assertions.reportState(store, null, profile.toString());
                JsonMap replyMembers = reply.members;
                // Stored only after reportState returns. If the upload throws, the old snapshot
                // stays and the next sync uploads again.
                store.prefs.edit().putString("profile_snap", snapshot).apply();
                // profile_applied moves forward only when a version comes back and no merge was
                // reported. A merged result is handled by the "profile" block at the end of this
                // method.
                if (replyMembers.containsKey("profile_version") && (!replyMembers.containsKey("profile_merged") || !reply.get("profile_merged").getAsBoolean())) {
                    store.prefs.edit().putInt("profile_applied", reply.get("profile_version").getAsInt()).apply();
                }
            }
        } catch (Exception e2) {
            Log.w("ZTV-MGMT", "profile upload failed", e2);
        }
        JsonObject response;
        try {
            response = Assertions.checkIn(controller.prefs);
        } catch (DecodeException error) {
            // Only the "device_revoked" message triggers the wipe. Every DecodeException, revoked
            // or not, is rethrown below, so the rest of the sync does not run.
            if ("device_revoked".equals(error.message)) {
                Log.w("ZTV-MGMT", "device revoked by server - wiping enrollment");
                // Clears every key in the controller's own preferences first, then the session
                // preferences and the listed server keys. Failures in the second part are ignored,
                // so the enrollment wipe stands even if they fail.
                controller.prefs.prefs.edit().clear().apply();
                try {
                    Context applicationContext = controller.appContext.getApplicationContext();
                    SharedPreferences sessionPrefs = AccessPolicy.open(applicationContext, "ztv_session_secure", "ztv_session").prefs;
                    SharedPreferences serverPrefs = applicationContext.getApplicationContext().getSharedPreferences("ztv_server", 0);
                    if (serverPrefs.contains("host_override") || serverPrefs.contains("pin_hash") || serverPrefs.contains("pin_failed_count") || serverPrefs.contains("pin_last_failed_at")) {
                        serverPrefs.edit().remove("host_override").remove("pin_hash").remove("pin_failed_count").remove("pin_last_failed_at").apply();
                    }
                    sessionPrefs.edit().clear().apply();
                } catch (Exception ignored) {
                }
                controller.mainHandler.post(new ControllerRunnable(controller, 4));
            }
            throw error;
        }
        // A reply with no status is treated as "active", and a missing lock_message as "".
        if (response.members.containsKey("status")) {
            status = response.get("status").getAsString();
        } else {
            status = "active";
        }
        if (response.members.containsKey("lock_message")) {
            lockMessage = response.get("lock_message").getAsString();
        } else {
            lockMessage = "";
        }
        boolean locked = "locked".equals(status);
        PreferenceStore lockStore = controller.prefs;
        // A runnable is posted only on the change from unlocked to locked. A repeated "locked"
        // reply changes nothing, and unlocking just clears the stored state.
        if (locked) {
            if (!lockStore.isLocked()) {
                controller.prefs.setLocked(lockMessage, true);
                controller.mainHandler.post(new ControllerRunnable(controller, 0));
            }
        } else if (lockStore.isLocked()) {
            controller.prefs.setLocked("", false);
        }
        if (response.members.containsKey("welcome_message") && (response.get("welcome_message") instanceof JsonPrimitive)) {
            String welcome = response.get("welcome_message").getAsString();
            controller.prefs.prefs.edit().putString("welcome_message", welcome == null ? "" : welcome).apply();
        }
        if (response.members.containsKey("messages") && (response.get("messages") instanceof JsonObject)) {
            controller.prefs.prefs.edit().putString("messages_json", response.get("messages").toString()).apply();
            ConfigStore.reloadMessages(controller.appContext);
        }
        if (response.members.containsKey("display") && (response.get("display") instanceof JsonObject)) {
            // category_counts is written only when a boolean can be read. A missing or
            // unconvertible value leaves the stored setting alone.
            Boolean categoryCounts = getBooleanField(response.getAsJsonObject("display"), "category_counts");
            if (categoryCounts != null) {
                PreferenceStore displayStore = controller.prefs;
                ResourceIds.putBoolean(displayStore.prefs, "category_counts", categoryCounts.booleanValue());
            }
        }
        if (response.members.containsKey("household_alert") && (response.get("household_alert") instanceof JsonObject)) {
            controller.showHouseholdAlert(response.getAsJsonObject("household_alert"));
        }
        if (response.members.containsKey("deck") && (response.get("deck") instanceof JsonObject)) {
            controller.prefs.prefs.edit().putString("deck_json", response.get("deck").toString()).apply();
            DeckConfig.reloadDeck(controller.appContext);
        }
        if (response.members.containsKey("personalization") && (response.get("personalization") instanceof JsonObject)) {
            controller.prefs.prefs.edit().putString("personalization_json", response.get("personalization").toString()).apply();
            // Takes the class lock and then the cache lock. The cached config is reset and the
            // bitmap cache emptied, so the theme data is read again from the new
            // personalization_json.
            synchronized (ThemeRepository.class) {
                ThemeRepository.managementConfig = null;
                ThemeRepository.configLoaded = false;
                LinkedHashMap<?, ?> cache = ThemeRepository.bitmapCache;
                synchronized (cache) {
                    cache.clear();
                }
            }
        }
        // Taken out before config and commands because a force_update command needs it. It is then
        // checked on its own after all commands have run.
        JsonObject update = response.members.containsKey("update") && (response.get("update") instanceof JsonObject) ? response.getAsJsonObject("update") : null;
        if (response.members.containsKey("config") && (response.get("config") instanceof JsonObject)) {
            JsonObject config = response.getAsJsonObject("config");
            Context configContext = controller.appContext;
            PreferenceStore configStore = controller.prefs;
            try {
                JsonMap configMembers = config.members;
                // Applied only when the version is strictly greater than the stored one. For
                // example, with 3 stored, a reply of 3 is skipped, while 4 is applied and then
                // stored at the end of this block.
                int version = configMembers.containsKey("version") ? config.get("version").getAsInt() : 0;
                if (version > configStore.getConfigApplied()) {
                    // A missing source, host, username or password throws inside this try. The
                    // failure is logged and config_applied does not advance, so the next sync
                    // applies the config again.
                    JsonObject source = config.getAsJsonObject("source");
                    String host = source.get("host").getAsString();
                    String username = source.get("username").getAsString();
                    String password = source.get("password").getAsString();
                    String title = source.members.containsKey("title") ? source.get("title").getAsString() : "NorthwindMedia";
                    Context applicationContext = configContext.getApplicationContext();
                    SharedPreferences sessionPrefs = AccessPolicy.open(applicationContext, "ztv_session_secure", "ztv_session").prefs;
                    PreferenceStore hostStore = new PreferenceStore(applicationContext, 4);
                    Account saved;
                    try {
                        // The saved account is read only to decide whether the source changed. If
                        // it cannot be read, the session is cleared and blank values are compared
                        // instead.
                        saved = new Account(hostStore.getOwnerHost(), sessionPrefs.getString("username", ""), sessionPrefs.getString("password", ""));
                    } catch (Exception e) {
                        Log.w("ZTV", "Saved session unreadable, clearing it", e);
                        sessionPrefs.edit().clear().apply();
                        saved = new Account(hostStore.getOwnerHost(), "", "");
                    }
                    // Compared before the username is trimmed, so a server username that only
                    // differs by surrounding spaces still counts as changed.
                    boolean sourceChanged = !host.equals((String) saved.host) || !username.equals((String) saved.username) || !password.equals((String) saved.password);
                    new PreferenceStore(configContext, 4).setUserHost(host);
                    if (username == null) {
                        username = "";
                    }
                    String trimmedUsername = username.trim();
                    if (password == null) {
                        password = "";
                    }
                    sessionPrefs.edit().putString("username", trimmedUsername).putString("password", password).apply();
                    // A "source_added_at" timestamp in milliseconds is written on every applied
                    // config, together with the title or its default.
                    configContext.getSharedPreferences("ztv_workspace", 0).edit().putString("playlist_title", title).putString("source_added_at", String.valueOf(System.currentTimeMillis())).apply();
                    JsonObject settings = (configMembers.containsKey("settings") && (config.get("settings") instanceof JsonObject)) ? config.getAsJsonObject("settings") : null;
                    if (settings != null) {
                        JsonMap settingsMembers = settings.members;
                        if (settingsMembers.containsKey("still_watching_hours")) {
                            // Negative values are stored as 0, which checkStillWatching treats as
                            // off.
                            int hours = settings.get("still_watching_hours").getAsInt();
                            configStore.prefs.edit().putInt("still_watching_hours", Math.max(0, hours)).apply();
                        }
                        if (settingsMembers.containsKey("stall_retune_s")) {
                            // Clamped to the range 5 to 120 seconds. For example, 200 becomes 120
                            // and 2 becomes 5.
                            configStore.prefs.edit().putInt("stall_retune_s", Math.max(5, Math.min(120, settings.get("stall_retune_s").getAsInt()))).apply();
                        }
                        // Order matters: settings first, then top-level config, then the vault
                        // object. Each call writes only the keys it finds, so later sources
                        // override earlier ones for the same key.
                        controller.applyStreamConfig(settings);
                        controller.applyVaultConfig(settings);
                    }
                    controller.applyStreamConfig(config);
                    controller.applyVaultConfig(config);
                    if (configMembers.containsKey("vault") && (config.get("vault") instanceof JsonObject)) {
                        controller.applyVaultConfig(config.getAsJsonObject("vault"));
                    }
                    if (configMembers.containsKey("adult_enabled") && (config.get("adult_enabled") instanceof JsonPrimitive)) {
                        configStore.prefs.edit().putBoolean("adult_enabled", config.get("adult_enabled").getAsBoolean()).apply();
                    }
                    if (configMembers.containsKey("welcome_message") && (config.get("welcome_message") instanceof JsonPrimitive)) {
                        String welcome = config.get("welcome_message").getAsString();
                        configStore.prefs.edit().putString("welcome_message", welcome == null ? "" : welcome).apply();
                    }
                    if (configMembers.containsKey("household_alert") && (config.get("household_alert") instanceof JsonObject)) {
                        controller.showHouseholdAlert(config.getAsJsonObject("household_alert"));
                    }
                    // Runs after the generic vault pass, so entitlement values found here
                    // overwrite vault_entitled when present.
                    controller.applyPlanConfig(config, settings);
                    // Written only after everything above succeeded. A failed state report below
                    // is only logged and does not undo the version.
                    configStore.prefs.edit().putInt("config_applied", version).apply();
                    try {
                        Assertions.reportState(configStore, null, null);
                    } catch (Exception e) {
                        Log.w("ZTV-MGMT", "config state report failed", e);
                    }
                    Log.i("ZTV-MGMT", "config v" + version + " applied (source changed: " + sourceChanged + ")");
                    // Only posted when the host or credentials differ from the saved session.
                    if (sourceChanged) {
                        controller.mainHandler.post(new ControllerRunnable(controller, 5));
                    }
                }
            } catch (Exception e3) {
                Log.w("ZTV-MGMT", "config apply failed", e3);
            }
        }
        // Commands run one by one in array order. Each result carries the command's id, status and
        // result text, and all results go back in a single report.
        if (response.members.containsKey("commands") && (response.get("commands") instanceof TypedValueList)) {
            TypedValueList commands = response.getAsJsonArray("commands");
            TypedValueList results = new TypedValueList();
            for (int i = 0; i < commands.items.size(); i++) {
                JsonObject command = commands.items.get(i).getAsJsonObject();
                String commandId = command.members.containsKey("id") ? command.get("id").getAsString() : "";
                String type = command.members.containsKey("type") ? command.get("type").getAsString() : "";
                // A missing or non-object payload becomes an empty object, so runCommand falls
                // back to its defaults, such as the default lock text.
                JsonObject payload = command.members.containsKey("payload") && (command.get("payload") instanceof JsonObject) ? command.getAsJsonObject("payload") : new JsonObject();
                String[] outcome = controller.runCommand(type, payload, update);
                JsonObject result = new JsonObject();
                result.addProperty("command_id", commandId);
                result.addProperty("status", outcome[0]);
                result.addProperty("result", outcome[1]);
                results.items.add(result);
            }
            // Nothing is sent when the list is empty. An exception from this report is not caught
            // here.
            if (results.items.size() > 0) {
                Assertions.reportState(controller.prefs, results.toString(), null);
            }
        }
        if (update != null) {
            UpdateInstaller.checkForUpdate(controller.appContext, update, new Logger3(25));
        }
        if (response.members.containsKey("profile") && (response.get("profile") instanceof JsonObject)) {
            try {
                // After the restore, the checksum is recomputed and stored as profile_snap. The
                // next sync then sees no change and does not upload the restored profile back.
                BackupSync.restoreBackup(controller.appContext, response.getAsJsonObject("profile"));
                int profileVersion = response.members.containsKey("profile_version") ? response.get("profile_version").getAsInt() : 0;
                if (profileVersion > 0) {
                    controller.prefs.prefs.edit().putInt("profile_applied", profileVersion).apply();
                }
                PreferenceStore profileStore = controller.prefs;
                String snapshot = BackupSync.backupChecksum(controller.appContext);
                profileStore.prefs.edit().putString("profile_snap", snapshot).apply();
                Log.i("ZTV-MGMT", "household profile v" + profileVersion + " applied");
            } catch (Exception e4) {
                Log.w("ZTV-MGMT", "profile apply failed", e4);
            }
        }
    }

    /**
     * Keys are tried in the order given, and the first one present with a value that converts
     * wins. For example, with keys "trial", "is_trial": {"trial":"x","is_trial":true} skips
     * "trial" when it fails to convert and returns true. A null object or no match gives null.
     */
    public static Boolean getBooleanField(JsonObject jsonObject, String... keys) {
        if (jsonObject == null) {
            return null;
        }
        for (String key : keys) {
            try {
                if (jsonObject.members.containsKey(key) && (jsonObject.get(key) instanceof JsonPrimitive)) {
                    return Boolean.valueOf(jsonObject.get(key).getAsBoolean());
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns the first non-null argument, or null when all are null. applyPlanConfig uses it to
     * rank sources: config, then its entitlements, then settings, then their entitlements.
     */
    public static Object firstNonNull(Object... values) {
        for (Object value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns "" when "time" is missing, is not a primitive, or any step throws.
     */
    public static String formatAlertTime(JsonObject alert) {
        try {
            if (alert.members.containsKey("time") && (alert.get("time") instanceof JsonPrimitive)) {
                JsonElement element = alert.get("time");
                if (!(element instanceof JsonPrimitive)) {
                    throw new IllegalStateException("Not a JSON Primitive: " + element);
                }
                JsonPrimitive time = (JsonPrimitive) element;
                // Numeric values are epoch seconds; anything else is shown as sent.
                if (time.value instanceof Number) {
                    // The value is read as epoch seconds and multiplied by 1000 for Date. It is
                    // shown as hour, minute and AM/PM in the US locale and the default time zone.
                    return new SimpleDateFormat("h:mm a", Locale.US).format(new Date(time.getAsLong() * 1000L));
                }
                String text = time.getAsString();
                if (text != null) {
                    return text;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Double-checked creation. The volatile instance lets the unlocked first check see a fully
     * built object.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ManagementController.class) {
                if (instance == null) {
                    ManagementController controller = new ManagementController(context);
                    // Published before start runs, so another thread can see the instance while
                    // pollHandler is still null. nudgePoll checks for exactly that.
                    instance = controller;
                    controller.start();
                }
            }
        }
    }

    /**
     * Same rules as getBooleanField, but for ints. A value that fails getAsInt is skipped and the
     * next key is tried.
     */
    public static Integer getIntField(JsonObject jsonObject, String... keys) {
        if (jsonObject == null) {
            return null;
        }
        for (String key : keys) {
            try {
                if (jsonObject.members.containsKey(key) && (jsonObject.get(key) instanceof JsonPrimitive)) {
                    return Integer.valueOf(jsonObject.get(key).getAsInt());
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Repeated true calls keep the first start time, so the idle clock is not restarted while
     * playback continues. false resets both fields.
     */
    public static void setPlaying(boolean playing) {
        ManagementController controller = instance;
        if (controller == null) {
            return;
        }
        if (playing && !controller.watching) {
            controller.watching = true;
            controller.playStartedAt = SystemClock.elapsedRealtime();
            return;
        }
        if (!playing) {
            controller.watching = false;
            controller.playStartedAt = 0L;
        }
    }

    /**
     * Removes any pending or delayed pollTask before posting, so a nudge makes the poll run now
     * instead of adding a second queued run.
     */
    public static void nudgePoll() {
        ManagementController controller = instance;
        if (controller == null || controller.pollHandler == null) {
            return;
        }
        controller.pollHandler.removeCallbacks(controller.pollTask);
        controller.pollHandler.post(controller.pollTask);
    }

    /**
     * Values are trimmed. Blank or whitespace-only values are skipped in favour of the next key;
     * for example "  " is skipped and " gold " returns "gold".
     */
    public static String getStringField(JsonObject jsonObject, String... keys) {
        if (jsonObject == null) {
            return null;
        }
        for (String key : keys) {
            try {
                if (jsonObject.members.containsKey(key) && (jsonObject.get(key) instanceof JsonPrimitive)) {
                    String value = jsonObject.get(key).getAsString();
                    if (value != null && !value.trim().isEmpty()) {
                        return value.trim();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Each entitlement is written only when some source provides it, so an absent key keeps its
     * stored value. The key aliases differ per entitlement and between the top-level objects and
     * the entitlements objects.
     */
    public final void applyPlanConfig(JsonObject config, JsonObject settings) {
        JsonObject configEntitlements;
        try {
            if (!config.members.containsKey("entitlements") || !(config.get("entitlements") instanceof JsonObject)) {
                configEntitlements = null;
            } else {
                configEntitlements = config.getAsJsonObject("entitlements");
            }
            JsonObject settingsEntitlements = (settings == null || !settings.members.containsKey("entitlements") || !(settings.get("entitlements") instanceof JsonObject)) ? null : settings.getAsJsonObject("entitlements");
            // For example, if config has no plan_template but its entitlements hold "gold", "gold"
            // is stored even when settings also hold a value.
            String planTemplate = (String) firstNonNull(getStringField(config, "plan_template"), getStringField(configEntitlements, "plan_template"), getStringField(settings, "plan_template"), getStringField(settingsEntitlements, "plan_template"));
            PreferenceStore preferenceStore = this.prefs;
            if (planTemplate != null) {
                preferenceStore.prefs.edit().putString("plan_template", planTemplate.trim()).apply();
            }
            Boolean trial = (Boolean) firstNonNull(getBooleanField(config, "trial", "is_trial", "trial_account"), getBooleanField(configEntitlements, "trial", "is_trial", "trial_account"), getBooleanField(settings, "trial", "is_trial", "trial_account"), getBooleanField(settingsEntitlements, "trial", "is_trial", "trial_account"));
            if (trial != null) {
                preferenceStore.prefs.edit().putBoolean("trial_account", trial.booleanValue()).apply();
            }
            Boolean live = (Boolean) firstNonNull(getBooleanField(config, "live_entitled"), getBooleanField(configEntitlements, "live", "live_entitled"), getBooleanField(settings, "live_entitled"), getBooleanField(settingsEntitlements, "live", "live_entitled"));
            if (live != null) {
                preferenceStore.prefs.edit().putBoolean("live_entitled", live.booleanValue()).apply();
            }
            // Vault entitlement is looked for only in the two entitlements objects. Top-level
            // vault_entitled is handled by applyVaultConfig.
            Boolean vault = (Boolean) firstNonNull(getBooleanField(configEntitlements, "vault", "vault_entitled"), getBooleanField(settingsEntitlements, "vault", "vault_entitled"));
            if (vault != null) {
                preferenceStore.prefs.edit().putBoolean("vault_entitled", vault.booleanValue()).apply();
            }
            Boolean dvr = (Boolean) firstNonNull(getBooleanField(config, "dvr_entitled", "dvr_enabled"), getBooleanField(configEntitlements, "dvr", "dvr_entitled", "dvr_enabled"), getBooleanField(settings, "dvr_entitled", "dvr_enabled"), getBooleanField(settingsEntitlements, "dvr", "dvr_entitled", "dvr_enabled"));
            if (dvr != null) {
                preferenceStore.prefs.edit().putBoolean("dvr_entitled", dvr.booleanValue()).apply();
            }
            Boolean catchUp = (Boolean) firstNonNull(getBooleanField(config, "catchup_entitled", "catch_up_entitled", "catch_up"), getBooleanField(configEntitlements, "catch_up", "catchup", "catchup_entitled", "catch_up_entitled"), getBooleanField(settings, "catchup_entitled", "catch_up_entitled", "catch_up"), getBooleanField(settingsEntitlements, "catch_up", "catchup", "catchup_entitled", "catch_up_entitled"));
            if (catchUp != null) {
                preferenceStore.prefs.edit().putBoolean("catchup_entitled", catchUp.booleanValue()).apply();
            }
            Boolean multiview = (Boolean) firstNonNull(getBooleanField(config, "multiview_entitled"), getBooleanField(configEntitlements, "multiview", "multiview_entitled"), getBooleanField(settings, "multiview_entitled"), getBooleanField(settingsEntitlements, "multiview", "multiview_entitled"));
            if (multiview != null) {
                preferenceStore.prefs.edit().putBoolean("multiview_entitled", multiview.booleanValue()).apply();
            }
            // Stored under max_streams_live with negative values raised to 0. This is separate
            // from the max_streams key that applyStreamConfig writes.
            Integer maxStreams = (Integer) firstNonNull(getIntField(config, "max_streams_live", "max_streams"), getIntField(configEntitlements, "max_streams_live", "max_streams"), getIntField(settings, "max_streams_live", "max_streams"), getIntField(settingsEntitlements, "max_streams_live", "max_streams"));
            if (maxStreams != null) {
                preferenceStore.prefs.edit().putInt("max_streams_live", Math.max(0, maxStreams.intValue())).apply();
            }
        } catch (Exception e) {
            Log.w("ZTV-MGMT", "plan config parse failed", e);
        }
    }

    /**
     * Writes max_streams only when a primitive is present, raising negatives to 0, so -1 is stored
     * as 0.
     */
    public final void applyStreamConfig(JsonObject config) {
        try {
            if (config.members.containsKey("max_streams") && (config.get("max_streams") instanceof JsonPrimitive)) {
                int maxStreams = config.get("max_streams").getAsInt();
                this.prefs.prefs.edit().putInt("max_streams", Math.max(0, maxStreams)).apply();
            }
        } catch (Exception e) {
            Log.w("ZTV-MGMT", "stream config parse failed", e);
        }
    }

    /**
     * A blank or whitespace-only vault_name is ignored, so the stored name is kept.
     */
    public final void applyVaultConfig(JsonObject config) {
        try {
            PreferenceStore preferenceStore = this.prefs;
            if (config.members.containsKey("vault_entitled") && (config.get("vault_entitled") instanceof JsonPrimitive)) {
                preferenceStore.prefs.edit().putBoolean("vault_entitled", config.get("vault_entitled").getAsBoolean()).apply();
            }
            if (config.members.containsKey("vault_name") && (config.get("vault_name") instanceof JsonPrimitive)) {
                String vaultName = config.get("vault_name").getAsString();
                if (vaultName != null && !vaultName.trim().isEmpty()) {
                    preferenceStore.prefs.edit().putString("vault_name", vaultName.trim()).apply();
                }
            }
        } catch (Exception e) {
            Log.w("ZTV-MGMT", "vault config parse failed", e);
        }
    }

    /**
     * Returned as a JSON string in the result of the "diagnostics" command. A null model or
     * release is replaced by "".
     */
    public final String buildDiagnostics() {
        JsonObject jsonObject = new JsonObject();
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        jsonObject.addProperty("model", model);
        String release = Build.VERSION.RELEASE;
        if (release == null) {
            release = "";
        }
        jsonObject.addProperty("android", release);
        jsonObject.addProperty("app_version", "0.4.19-touch");
        jsonObject.addProperty("app_version_code", 55);
        jsonObject.addProperty("account", this.prefs.prefs.getString("account", ""));
        jsonObject.addProperty("device_id", this.prefs.prefs.getString("device_id", ""));
        jsonObject.addProperty("config_applied", this.prefs.getConfigApplied());
        SharedPreferences prefs = this.appContext.getApplicationContext().getSharedPreferences("ztv_server", 0);
        // The listed server keys are removed when any of them is present, before the host keys are
        // read.
        if (prefs.contains("host_override") || prefs.contains("pin_hash") || prefs.contains("pin_failed_count") || prefs.contains("pin_last_failed_at")) {
            prefs.edit().remove("host_override").remove("pin_hash").remove("pin_failed_count").remove("pin_last_failed_at").apply();
        }
        String userHost = DefaultHosts.normalize(prefs.getString("user_host", ""));
        // A non-blank user host wins. Otherwise the default host list is filtered against the
        // active owner host and its first entry is used. An empty list gives "".
        List<String> list = !userHost.isEmpty() ? Collections.singletonList(userHost) : DefaultHosts.filter(prefs.getString("active_owner_host", ""), DefaultHosts.hosts);
        jsonObject.addProperty("source_host", !list.isEmpty() ? list.get(0) : "");
        try {
            File dataDirectory = Environment.getDataDirectory();
            // Available bytes divided by 1,048,576 give whole MiB. If StatFs fails, the field is
            // left out.
            jsonObject.addProperty("free_space_mb", new StatFs(dataDirectory.getPath()).getAvailableBytes() / 1048576L);
        } catch (Exception ignored) {
        }
        return jsonObject.toString();
    }

    /**
     * With input, both timestamps move to now, so the idle period starts over. In every case the
     * prompt state is cleared and its pending task removed.
     */
    public final void resetIdleTimer(boolean inputReceived) {
        if (inputReceived) {
            lastInputAt = SystemClock.elapsedRealtime();
            playStartedAt = lastInputAt;
        }
        stillWatchingShown = false;
        mainHandler.removeCallbacks(stillWatchingTask);
        Dialog dialog = this.stillWatchingDialog;
        if (dialog != null) {
            try {
                // Wrapped because dismissing can throw if the dialog's window is already gone. The
                // reference is dropped either way.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            this.stillWatchingDialog = null;
        }
    }

    /**
     * Returns a two-element array of status ("done" or "failed") and result text. Any exception
     * becomes "failed" with the exception message.
     */
    public final String[] runCommand(String type, JsonObject payload, JsonObject update) {
        try {
            switch (type) {
                case "restart_app":
                    this.mainHandler.post(new ControllerRunnable(this, 3));
                    return new String[]{"done", "app relaunching"};
                case "support_message":
                    String text = payload.members.containsKey("text") ? payload.get("text").getAsString() : "";
                    // An empty or missing text is reported as failed and nothing is shown or
                    // queued.
                    if (text.isEmpty()) {
                        return new String[]{"failed", "empty message"};
                    }
                    Activity activity = this.foregroundActivity.get();
                    if (UpdateInstaller.isUsable(activity)) {
                        this.mainHandler.post(new TaskDispatcher(this, activity, text, 16));
                        return new String[]{"done", "shown"};
                    }
                    this.pendingMessage = text;
                    // With no usable activity, the text is stored in pendingMessage, replacing any
                    // earlier unshown message.
                    return new String[]{"done", "queued for next app open"};
                case "lock":
                    // The lock is stored before the runnable is posted, the same order
                    // syncWithServer uses on a "locked" status.
                    String lockMessage = payload.members.containsKey("message") ? payload.get("message").getAsString() : "This device has been locked. Please contact Northwind Media support.";
                    this.prefs.setLocked(lockMessage, true);
                    this.mainHandler.post(new ControllerRunnable(this, 0));
                    return new String[]{"done", "locked"};
                case "force_update":
                    if (update == null) {
                        return new String[]{"failed", "no update published"};
                    }
                    // This is what gets returned if the callback does not change the result before
                    // the wait ends.
                    String[] result = {"failed", "timed out"};
                    Object lock = new Object();
                    UpdateInstaller.checkForUpdate(this.appContext, update, new FilterRefreshAction(4, lock, result));
                    // Waits up to two minutes for the installer callback to report its result, unless
                    // it already has.
                    synchronized (lock) {
                        if (result[1].equals("timed out")) lock.wait(120000L);
                    }
                    return result;
                case "diagnostics":
                    return new String[]{"done", buildDiagnostics()};
                case "unlock":
                    // Clears the stored lock state without posting anything to the main thread.
                    this.prefs.setLocked("", false);
                    return new String[]{"done", "unlocked"};
                case "clear_cache":
                    this.mainHandler.post(new ControllerRunnable(this, 2));
                    return new String[]{"done", "cache cleared, app relaunching"};
                case "resync":
                    this.mainHandler.post(new ControllerRunnable(this, 1));
                    return new String[]{"done", "catalog cache cleared, app relaunching"};
                default:
                    return new String[]{"failed", "unknown command " + type};
            }
        } catch (Exception e) {
            Log.w("ZTV-MGMT", "command " + type + " failed", e);
            return new String[]{"failed", String.valueOf(e.getMessage())};
        }
    }

    /**
     * Only the "recording_soon" kind is handled. Any other kind, or a parse failure, shows
     * nothing.
     */
    public final void showHouseholdAlert(JsonObject alert) {
        PendingLaunch pendingLaunch;
        try {
            String kind = (alert.members.containsKey("kind") && (alert.get("kind") instanceof JsonPrimitive)) ? alert.get("kind").getAsString() : "";
            if ("recording_soon".equals(kind)) {
                String title = getStringField(alert, "title");
                if (title == null) {
                    title = "";
                }
                String channelName = getStringField(alert, "channel_name");
                if (channelName == null) {
                    channelName = getStringField(alert, "channel");
                }
                // channel_name is preferred over channel, and "" is used when neither has a
                // non-blank value.
                String channel = channelName != null ? channelName : "";
                Integer streamId = getIntField(alert, "stream_id");
                String time = formatAlertTime(alert);
                // Identical alerts are shown only once.
                String alertKey = kind + "|" + (streamId != null ? streamId.intValue() : 0) + "|" + title + "|" + time;
                if (alertKey.equals(this.lastAlertKey)) {
                    return;
                }
                this.lastAlertKey = alertKey;
                // A missing stream_id becomes 0, both here and in the dedupe key above.
                int id = streamId != null ? streamId.intValue() : 0;
                pendingLaunch = new PendingLaunch(id, FileBufferLoader.formatRecordingAlert(this.appContext, title, channel, time), "Switch this TV to " + channel, channel);
                Activity activity = this.foregroundActivity.get();
                if (!UpdateInstaller.isUsable(activity)) {
                    // With no usable activity, the alert waits in pendingAlert, replacing any
                    // earlier one. The dedupe key is already updated, so a repeat of it is not
                    // queued again.
                    this.pendingAlert = pendingLaunch;
                    return;
                }
                this.mainHandler.post(new TaskDispatcher(this, activity, pendingLaunch, 17));
                return;
            }
        } catch (Exception e) {
            Log.w("ZTV-MGMT", "household alert parse failed", e);
        }
    }

    public final void enforceLock() {
        // Does nothing when the device is unlocked or the lock screen is already in front, so
        // repeated calls do not stack lock screens.
        if (!this.prefs.isLocked() || this.foregroundActivity.get() instanceof LockActivity) {
            return;
        }
        Intent intent = new Intent(this.appContext, LockActivity.class);
        // The launch comes from the application context, so the intent carries flags for starting
        // outside an activity.
        intent.addFlags(335544320);
        this.appContext.startActivity(intent);
    }

    public final void openDashboard(boolean clearCache) {
        Context context = this.appContext;
        Intent intent = new Intent(context, WorkspaceActivity.class);
        // The section extra opens the dashboard. The cache extra is added only when clearCache is
        // true.
        intent.addFlags(268468224);
        intent.putExtra("ztv.section", "DASHBOARD");
        if (clearCache) {
            intent.putExtra("com.infinite4ktv.player.extra.CLEAR_CACHE", true);
        }
        context.startActivity(intent);
    }

    public final void showRecordingAlert(Activity activity, PendingLaunch pendingLaunch) {
        // Queues the alert instead of showing it when the activity cannot host a sheet.
        if (!UpdateInstaller.isUsable(activity)) {
            this.pendingAlert = pendingLaunch;
            return;
        }
        ClickHandler clickHandler = new ClickHandler(0, this, pendingLaunch);
        // WorkspaceActivity has its own overload of showActionSheet. Every other activity uses the
        // general one, with the same title, text, action handler and "Dismiss" button.
        if (activity instanceof WorkspaceActivity) {
            FileBufferLoader.showActionSheet((WorkspaceActivity) activity, "Recording soon", (String) pendingLaunch.title, (String) pendingLaunch.action, clickHandler, "Dismiss", null);
            return;
        }
        FileBufferLoader.showActionSheet(activity, "Recording soon", (String) pendingLaunch.title, (String) pendingLaunch.action, clickHandler, "Dismiss", null);
    }

    /**
     * When the activity is not usable, the text is kept in pendingMessage instead of being
     * dropped.
     */
    public final void showMessage(Activity activity, String message) {
        if (!UpdateInstaller.isUsable(activity)) {
            this.pendingMessage = message;
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Message from Northwind Media").setMessage(message).setPositiveButton("OK", null).show();
    }

    public final void start() {
        Context context = this.appContext;
        // Activity lifecycle callbacks are registered only when the stored context is an
        // Application.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        }
        pollThread = new HandlerThread("mgmt-poll");
        // The thread must be started before getLooper, which the handler needs.
        pollThread.start();
        pollHandler = new Handler(pollThread.getLooper());
        // The first poll is queued at once on the background thread. initTask runs on the main
        // thread.
        pollHandler.post(pollTask);
        Handler handler = this.mainHandler;
        handler.post(this.initTask);
        // If the device was locked before this start, the same runnable used when a lock is
        // applied is posted after a 1.5 second delay.
        if (prefs.isLocked()) {
            handler.postDelayed(new ControllerRunnable(this, 0), 1500L);
        }
    }
}
