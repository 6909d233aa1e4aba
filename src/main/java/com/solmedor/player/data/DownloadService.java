package com.solmedor.player.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Locale;

import unnamed.Account;
import unnamed.DispatchRunnable2;
import unnamed.DownloadEntry;
import unnamed.DownloadStore;
import unnamed.NotificationChannels;

/**
 * Runs the download queue: actions enqueue, resume, pause and cancel. The worker
 * (DispatchRunnable2 case 17) takes queued entries one at a time and stops the service when done.
 */
public class DownloadService extends Service {
    public volatile String apiBase;
    public volatile String apiUser;
    public volatile String apiPass;
    public volatile String cancelledId;
    public volatile boolean stopRequested;
    public int lastProgress = -1;
    private Thread worker;

    public static void startDownload(Context ctx, String action, String entryId, String streamUrl, Account creds) {
        Intent intent = new Intent(ctx, DownloadService.class).setAction(action).putExtra("", entryId);
        if (streamUrl != null) intent.putExtra("api_base", streamUrl);
        if (creds != null) intent.putExtra("user", creds.username).putExtra("pass", creds.password);
        if (Build.VERSION.SDK_INT >= 26 && !"pause".equals(action) && !"cancel".equals(action)) {
            NotificationChannels.startForegroundCompat(ctx, intent);
        } else {
            ctx.startService(intent);
        }
    }

    public static String formatSize(long bytes) {
        if (bytes >= 1L << 30) return String.format(Locale.US, "%.1f GB", bytes / (double) (1L << 30));
        return String.format(Locale.US, "%.0f MB", bytes / (double) (1L << 20));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        String id = intent == null ? null : intent.getStringExtra("");
        DownloadStore store = DownloadStore.getInstance(this);
        DownloadEntry entry = id == null ? null : store.findEntry(id);
        if ("pause".equals(action) || "cancel".equals(action)) {
            cancelledId = id;
            if (entry != null) {
                if ("cancel".equals(action)) store.remove(entry);
                else store.updateStatus(entry, "paused", null);
            }
            if (worker == null || !worker.isAlive()) stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null && intent.hasExtra("api_base")) {
            apiBase = intent.getStringExtra("api_base");
            apiUser = intent.getStringExtra("user");
            apiPass = intent.getStringExtra("pass");
        }
        if (entry != null && !"ready".equals(entry.status)) {
            if (id.equals(cancelledId)) cancelledId = null;
            store.updateStatus(entry, "queued", null);
        }
        showProgress(entry, 0);
        if (worker == null || !worker.isAlive()) {
            stopRequested = false;
            worker = new Thread(new DispatchRunnable2(17, this), "ztv-download");
            worker.start();
        }
        return START_NOT_STICKY;
    }

    /** Shows the foreground notification with the entry's title and percentage. */
    public void showProgress(DownloadEntry entry, int percent) {
        if (percent == lastProgress && entry != null) return;
        lastProgress = percent;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (NotificationChannels.getDownloadChannel(nm) == null) {
                android.app.NotificationChannel channel = NotificationChannels.createDownloadChannel();
                NotificationChannels.setDownloadDescription(channel);
                nm.createNotificationChannel(channel);
            }
            b = NotificationChannels.createDownloadBuilder(this);
        } else {
            b = new Notification.Builder(this);
        }
        b.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(entry == null ? "Downloads" : entry.title)
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(percent < 100);
        startForeground(4711, b.build());
    }

    @Override
    public void onDestroy() {
        stopRequested = true;
        super.onDestroy();
    }
}
