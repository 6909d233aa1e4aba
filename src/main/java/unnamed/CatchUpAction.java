package unnamed;

import com.solmedor.player.data.XtreamContentType;

import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Programme sheet buttons of the guide: 0 and 3 watch a past programme from its start (the
 * playlist's timeshift archive), 1 records its series (a series_api.php rule, listed under the
 * recordings page's series rules), 2 sets or removes a reminder for it.
 */
public final class CatchUpAction implements Runnable {
    public final ChannelGuidePage page;
    public final Program program;
    public final ContentItem channel;
    public final int kind;

    public CatchUpAction(ChannelGuidePage page, Program program, ContentItem channel, int kind) {
        this.page = page;
        this.program = program;
        this.channel = channel;
        this.kind = kind;
    }

    public CatchUpAction(ChannelGuidePage page, ContentItem channel, Program program, int kind) {
        this(page, program, channel, kind);
    }

    @Override
    public void run() {
        page.activity.popOverlay();
        Account account = page.activity.account;
        if (kind == 1) {
            String base = ChannelKeyResolver.resolve(page.activity.sourceStore.getOwnerHost());
            if (base != null && account != null) {
                page.worker.executor.execute(() -> createSeriesRule(base, account));
            }
            return;
        }
        if (kind == 2) {
            // Toggles the programme in ztv_reminders:items, matched as the sheet matches it (epg@start).
            java.util.ArrayList<EpgEntry> items = page.preferences.loadEpgItems();
            EpgEntry set = null;
            for (EpgEntry e : items) if ((e.epg + "@" + e.start).equals(channel.epg + "@" + program.startTime)) set = e;
            if (set != null) items.remove(set);
            else items.add(new EpgEntry(program.startTime, program.endTime, channel.epg, channel.title, program.title));
            page.preferences.saveEpgItems(items);
            page.activity.showToast(set != null ? (LocaleFlags.arabic ? "أزيل التذكير" : "Reminder removed")
                    : (LocaleFlags.arabic ? "سنذكّرك قبل البدء" : "Reminder set"));
            return;
        }
        if (account == null) return;
        long minutes = Math.max(1, (program.endTime - program.startTime) / 60);
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(program.startTime * 1000L));
        String base = account.host.endsWith("/") ? account.host.substring(0, account.host.length() - 1) : account.host;
        String url = base + "/timeshift/" + account.username + "/" + account.password + "/" + minutes + "/" + start + "/" + channel.id + ".ts";
        ContentItem archive = new ContentItem(XtreamContentType.LIVE, program.title, channel.id, "", channel.imageUrl, "", "ts");
        page.activity.startPlayback(archive, url, null, 0);
    }

    private void createSeriesRule(String base, Account account) {
        String message;
        try {
            JSONObject request = StreamApi.buildCredentialsJson(account);
            request.put("action", "create").put("title", program.seriesTitle.isEmpty() ? program.title : program.seriesTitle)
                    .put("channel", channel.title).put("mode", "new");
            JSONObject result = new JSONObject(StreamApi.postJson(base.concat("/series_api.php"), request));
            if (result.has("ok") && !result.optBoolean("ok", false)) {
                throw new IOException(result.optString("error", "Series rule rejected"));
            }
            message = LocaleFlags.arabic ? "تم ضبط تسجيل المسلسل — ستجده في التسجيلات." : "Series recording set — find it under Recordings.";
        } catch (Exception e) {
            message = StreamApi.safeErrorMessage(e, LocaleFlags.arabic ? "تعذّر ضبط تسجيل المسلسل. حاول مرة أخرى بعد قليل."
                    : "Couldn't set the series recording. Try again in a moment.");
        }
        String shown = message;
        page.worker.mainHandler.post(() -> page.activity.showToast(shown));
    }
}
