/*
 * Keeps one shared list of offline downloads, loaded from downloads.json when the store is first
 * created. The list is rewritten in full after every add, remove or status change. Every method
 * that touches the list is synchronized on the store, and getEntries returns a copy, so callers
 * can iterate while other threads update entries. Media files sit beside the list and are named
 * from the entry id with unsafe characters replaced. A file ends in .part while loading and in
 * .mp4 or .hevc.mp4 when done.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;

/** The offline downloads: the list in files/downloads/downloads.json, the media files beside it. */
public final class DownloadStore {
    /** Downloads stay on the device for 30 days once ready. */
    static final long KEEP_MS = 30L * 24 * 3600 * 1000;
    private static DownloadStore instance;

    private final File dir;
    private final ArrayList<DownloadEntry> entries = new ArrayList<>();

    private DownloadStore(Context ctx) {
        dir = new File(ctx.getApplicationContext().getFilesDir(), "downloads");
        reload();
    }

    public static synchronized DownloadStore getInstance(Context ctx) {
        if (instance == null) instance = new DownloadStore(ctx);
        return instance;
    }

    public synchronized void reload() {
        entries.clear();
        // A missing or unreadable list file leaves the list empty instead of throwing.
        try (FileInputStream in = new FileInputStream(new File(dir, "downloads.json"))) {
            JSONArray arr = new JSONArray(StreamApi.readAll(in));
            for (int i = 0; i < arr.length(); i++) entries.add(DownloadEntry.fromJson(arr.getJSONObject(i)));
        } catch (Exception ignored) {
        }
    }

    public synchronized void save() {
        try {
            dir.mkdirs();
            JSONArray arr = new JSONArray();
            for (DownloadEntry e : entries) arr.put(e.toJson());
            // The list is written to a temporary file first, so an interrupted write leaves
            // downloads.json as it was.
            File tmp = new File(dir, "downloads.json.tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(arr.toString().getBytes(StandardCharsets.UTF_8));
            }
            tmp.renameTo(new File(dir, "downloads.json"));
        } catch (Exception ignored) {
        }
    }

    public synchronized ArrayList<DownloadEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    public synchronized DownloadEntry findEntry(String id) {
        for (DownloadEntry e : entries) if (e.id.equals(id)) return e;
        return null;
    }

    public synchronized void add(DownloadEntry entry) {
        // An entry with the same id is replaced, which keeps ids unique and moves the new entry to
        // the end.
        DownloadEntry old = findEntry(entry.id);
        if (old != null) entries.remove(old);
        entries.add(entry);
        save();
    }

    public synchronized void remove(DownloadEntry entry) {
        entries.remove(entry);
        partFile(entry).delete();
        finalFile(entry).delete();
        save();
    }

    public synchronized void updateStatus(DownloadEntry entry, String status, String error) {
        entry.status = status;
        entry.error = error == null ? "" : error;
        save();
    }

    public synchronized void markDone(DownloadEntry entry) {
        // A ready download expires KEEP_MS after completion. For example, one finished at time t
        // expires at t + 2,592,000,000 ms.
        entry.expiresAt = System.currentTimeMillis() + KEEP_MS;
        updateStatus(entry, "ready", null);
    }

    public File partFile(DownloadEntry entry) {
        return new File(dir, safe(entry.id) + ".part");
    }

    public File finalFile(DownloadEntry entry) {
        return new File(dir, safe(entry.id) + ("hevc".equals(entry.codec) ? ".hevc.mp4" : ".mp4"));
    }

    /** Bytes on disk plus the rest of each unfinished download, as counted against the 4 GiB budget. */
    public synchronized long usedBytes() {
        long sum = 0;
        for (DownloadEntry e : entries) {
            long onDisk = finalFile(e).length() + partFile(e).length();
            // Each entry counts the larger of its bytes on disk and its expected total. For
            // example, a 1 GB download with 300 MB loaded counts as 1 GB. A file that does not
            // exist has length 0.
            sum += Math.max(onDisk, e.totalBytes);
        }
        return sum;
    }

    private static String safe(String id) {
        // For example, "a/b.c" becomes "a_b_c".
        return id.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
