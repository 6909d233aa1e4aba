/*
 * Applies one settings change per instance, picked by the integer kind fixed at construction. As a
 * ChoiceCallback, set receives the chosen value, casts it to Boolean or String and writes it under
 * a preference key. Some kinds then re-pad the screen, rebuild the panel or recreate the activity
 * so the change shows. As a UiTask, run handles follow-ups: a PIN-changed toast for kind 20 and
 * unlocking the kids area for every other kind. Both methods read the one kind field with separate
 * numbering, so kind 20 means a toast to run but the adult-category switch to set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class SettingsChangeHandler implements ChoiceCallback, UiTask {
    public final int kind;
    public final SettingsPanel host;

    public SettingsChangeHandler(SettingsPanel settingsPanel, int i) {
        this.kind = i;
        this.host = settingsPanel;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 19:
                SettingsPanel settingsPanel = this.host;
                // The flag is set before rebuildContent so the rebuild sees the panel as unlocked;
                // the follow-up runnable is posted to contentFrame and so runs on a later pass of
                // the UI thread, after rebuildContent has returned.
                settingsPanel.kidsUnlocked = true;
                settingsPanel.rebuildContent();
                settingsPanel.contentFrame.post(new SettingsActionRunnable(settingsPanel, 13));
                return;
            case 20:
                this.host.workspace.showToast(AppSettings2.arabic ? "تم تغيير الرمز" : "PIN changed");
                return;
            // The default repeats case 19 step for step, so every kind except 20 unlocks here.
            default:
                SettingsPanel settingsPanel2 = this.host;
                settingsPanel2.kidsUnlocked = true;
                settingsPanel2.rebuildContent();
                settingsPanel2.contentFrame.post(new SettingsActionRunnable(settingsPanel2, 13));
                return;
        }
    }

    @Override
    public void set(Object obj) {
        switch (this.kind) {
            case 0:
                SettingsPanel settingsPanel = this.host;
                // Cases 0, 1, 5, 7 and 10 and the default hand the Boolean to
                // PrefsUtil.putBoolean, each under its own key.
                PrefsUtil.putBoolean(settingsPanel.workspace.settings.prefs, "auto_play_next", (Boolean) obj);
                return;
            case 1:
                SettingsPanel settingsPanel2 = this.host;
                PrefsUtil.putBoolean(settingsPanel2.workspace.settings.prefs, "match_frame_rate", (Boolean) obj);
                return;
            case 2:
                SettingsPanel settingsPanel3 = this.host;
                WorkspaceActivity workspaceActivity = settingsPanel3.workspace;
                // Only the exact label العربية maps to ar; any other string, English included,
                // maps to en.
                String str = "العربية".equals((String) obj) ? "ar" : "en";
                // Nothing is written and the activity is not recreated when the chosen language
                // equals the current one.
                if (!str.equals(workspaceActivity.settings.getLanguage())) {
                    workspaceActivity.settings.prefs.edit().putString("app_language", "ar".equals(str) ? "ar" : "en").apply();
                    // The extra is put on the activity's own intent before recreate, and recreate
                    // keeps that intent, so the new instance can read the section extra.
                    workspaceActivity.getIntent().putExtra("ztv.section", "SETTINGS");
                    workspaceActivity.recreate();
                    return;
                }
                return;
            case 3:
                SettingsPanel settingsPanel4 = this.host;
                // The value is lower-cased with Locale.ROOT, so a label such as Medium is saved as
                // medium whatever the device locale.
                settingsPanel4.workspace.settings.putString2("cover_size", ((String) obj).toLowerCase(Locale.ROOT));
                return;
            case 4:
                SettingsPanel settingsPanel5 = this.host;
                // Cases 4, 14 and 18 write through workspace.prefs() instead of settings.prefs.
                settingsPanel5.workspace.prefs().edit().putBoolean("picks_enabled", ((Boolean) obj).booleanValue()).apply();
                return;
            case 5:
                SettingsPanel settingsPanel6 = this.host;
                PrefsUtil.putBoolean(settingsPanel6.workspace.settings.prefs, "show_cover_titles", (Boolean) obj);
                return;
            case 6:
                SettingsPanel settingsPanel7 = this.host;
                WorkspaceActivity workspaceActivity2 = settingsPanel7.workspace;
                workspaceActivity2.settings.prefs.edit().putString("screen_edges", (String) obj).apply();
                // apply() updates the in-memory preferences at once, so applyPadding, called right
                // after, already sees the new edge value.
                workspaceActivity2.applyPadding();
                return;
            case 7:
                SettingsPanel settingsPanel8 = this.host;
                PrefsUtil.putBoolean(settingsPanel8.workspace.settings.prefs, "stay_near_live", (Boolean) obj);
                return;
            case 8:
                SettingsPanel settingsPanel9 = this.host;
                AppSettings appSettings = settingsPanel9.workspace.settings;
                // Only the exact string 24-hour stores true; any other label, or null, stores
                // false.
                PrefsUtil.putBoolean(appSettings.prefs, "clock_24h", "24-hour".equals((String) obj));
                return;
            case 9:
                SettingsPanel settingsPanel10 = this.host;
                AppSettings appSettings2 = settingsPanel10.workspace.settings;
                // Only the exact string Dashboard stores true; every other label stores false.
                PrefsUtil.putBoolean(appSettings2.prefs, "startup_home", "Dashboard".equals((String) obj));
                return;
            case 10:
                SettingsPanel settingsPanel11 = this.host;
                PrefsUtil.putBoolean(settingsPanel11.workspace.settings.prefs, "tunneled_playback", (Boolean) obj);
                return;
            case 11:
                SettingsPanel settingsPanel12 = this.host;
                // Any value but Large, null included, is stored as Normal, so only these two
                // strings are ever written.
                settingsPanel12.workspace.settings.prefs.edit().putString("live_buffer", !"Large".equals((String) obj) ? "Normal" : "Large").apply();
                return;
            case 12:
                SettingsPanel settingsPanel13 = this.host;
                // Any value but FFmpeg, null included, is stored as Device.
                settingsPanel13.workspace.settings.prefs.edit().putString("audio_decoder", !"FFmpeg".equals((String) obj) ? "Device" : "FFmpeg").apply();
                return;
            case 13:
                SettingsPanel settingsPanel14 = this.host;
                // The chosen label goes through AtomicUtil.parseDelay and is stored as an int.
                settingsPanel14.workspace.settings.prefs.edit().putInt("audio_delay_ms", AtomicUtil.parseDelay((String) obj)).apply();
                return;
            case 14:
                SettingsPanel settingsPanel15 = this.host;
                WorkspaceActivity workspaceActivity3 = settingsPanel15.workspace;
                // booleanValue() unboxes, so a null value throws NullPointerException here before
                // anything is written.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                workspaceActivity3.prefs().edit().putBoolean("resident_enabled", booleanValue).apply();
                // Turning this off also cancels any pending residentHideRunnable and closes the
                // resident overlay, but only when it is active, non-null and the topmost entry of
                // overlays; a resident overlay with others above it stays open.
                if (!booleanValue) {
                    workspaceActivity3.handler.removeCallbacks(workspaceActivity3.residentHideRunnable);
                    ArrayList arrayList = workspaceActivity3.overlays;
                    if (workspaceActivity3.residentActive && workspaceActivity3.residentOverlay != null && !arrayList.isEmpty() && arrayList.get(arrayList.size() - 1) == workspaceActivity3.residentOverlay) {
                        workspaceActivity3.residentDismissed = true;
                        workspaceActivity3.popOverlay();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                SettingsPanel settingsPanel16 = this.host;
                // Integer.parseInt throws NumberFormatException for a non-numeric label, and the
                // stored count is then left unchanged.
                settingsPanel16.workspace.settings.prefs.edit().putInt("recent_items_count", Integer.parseInt((String) obj)).apply();
                return;
            case 16:
                SettingsPanel settingsPanel17 = this.host;
                WorkspaceActivity workspaceActivity4 = settingsPanel17.activity;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // Text size and ornaments are kept in a separate preferences file,
                // ztv_personalization, opened with mode 0 (MODE_PRIVATE) through the panel's
                // activity rather than its workspace.
                workspaceActivity4.getSharedPreferences("ztv_personalization", 0).edit().putBoolean("text_large", booleanValue2).apply();
                // applyTheme runs after the write and before workspace.recreate(), so it sees the
                // value just stored.
                ThemeRepository.applyTheme(workspaceActivity4, "settings-text-size");
                settingsPanel17.workspace.recreate();
                return;
            case 17:
                SettingsPanel settingsPanel18 = this.host;
                Context context = settingsPanel18.activity;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                context.getSharedPreferences("ztv_personalization", 0).edit().putBoolean("ornaments_enabled", booleanValue3).apply();
                // Unlike case 16, this does not reapply the theme and only recreates.
                settingsPanel18.workspace.recreate();
                return;
            case 18:
                SettingsPanel settingsPanel19 = this.host;
                WorkspaceActivity workspaceActivity5 = settingsPanel19.workspace;
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                workspaceActivity5.prefs().edit().putBoolean("help_enabled", booleanValue4).apply();
                View view = workspaceActivity5.helpView;
                if (view != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so turning help off takes the view out
                    // of the layout; a null helpView is skipped, and the panel is rebuilt either
                    // way.
                    view.setVisibility(!booleanValue4 ? 8 : 0);
                }
                settingsPanel19.rebuildContent();
                return;
            default:
                SettingsPanel settingsPanel20 = this.host;
                // The default covers every kind above 18 and any negative kind.
                PrefsUtil.putBoolean(settingsPanel20.workspace.settings.prefs, "adult_category_visible", (Boolean) obj);
                return;
        }
    }
}
