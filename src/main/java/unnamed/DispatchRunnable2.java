/*
 * Holds a target object and an integer type, and run() switches on the type to carry out one of
 * many small deferred actions. These include working through a download queue, delivering a player
 * message on another thread, loading emoji font metadata, sending account emails, syncing an audio
 * session id, counting down a timer, and assorted UI refresh and focus steps. Each case casts
 * target to the class it expects, so a constructor pairing the wrong target with a type fails with
 * ClassCastException when run. Download work runs runDownloads, then downloadEntry, then transfer,
 * saving status through DownloadStore and watching the service's stopRequested and cancelledId
 * fields for pause and cancel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Trace;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.data.DownloadService;
import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

/**
 * Both fields are final, so one instance always performs the same action and can be posted again
 * to repeat it.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Object the chosen case works on; its runtime class must match the cast in the case for type.
     */
    public final Object target;
    /**
     * Selects the case in run(); values 0 to 28 have their own case, and any other value falls to
     * default, which resets a DownloadState's progress to -1.
     */
    public final int type;

    /**
     * Takes the first entry whose status is "queued", in store order, marks it downloading and
     * processes it. It then repeats until none are queued, a stop is requested, or credentials are
     * missing. Entries are re-read on every pass, so the status that downloadEntry leaves behind
     * (error, paused, done) moves the loop on to the next entry.
     */
    private void runDownloads() {
        DownloadService service = (DownloadService) this.target;
        DownloadStore store = DownloadStore.getInstance(service);
        while (!service.stopRequested) {
            ArrayList<?> entries = store.getEntries();
            int size = entries.size();
            DownloadEntry entry = null;
            for (int index = 0; index < size; index++) {
                DownloadEntry candidate = (DownloadEntry) entries.get(index);
                if ("queued".equals(candidate.status)) {
                    entry = candidate;
                    break;
                }
            }
            // No queued entry left ends the loop normally.
            if (entry == null) {
                break;
            }
            DownloadStore downloadStore = DownloadStore.getInstance(service);
            downloadStore.updateStatus(entry, "downloading", null);
            // Without credentials the entry goes back to "queued" rather than staying
            // "downloading", so a later run can pick it up, and the loop stops.
            if (service.apiBase != null && service.apiUser != null && service.apiPass != null) {
                Account account = new Account("", service.apiUser, service.apiPass);
                // Shows 0% before the possibly long status polling starts.
                service.showProgress(entry, 0);
                downloadEntry(service, downloadStore, entry, account);
            } else {
                downloadStore.updateStatus(entry, "queued", null);
                break;
            }
        }
        // Runs on every exit path of the loop, then removes the foreground notification and stops
        // the service.
        service.lastProgress = -1;
        service.stopForeground(true);
        service.stopSelf();
    }

    /**
     * Polls the server for up to 30 attempts. When an attempt reports the file not ready, it marks
     * the entry converting and waits up to 60 seconds in one-second sleeps before the next
     * attempt, so the worst case is about 30 minutes. A valid status hands off to transfer;
     * running out of attempts or a stop request ends in the "Still converting" error.
     */
    private static void downloadEntry(DownloadService service, DownloadStore downloadStore, DownloadEntry entry,
            Account account) {
        int attempt = 0;
        attempts:
        while (true) {
            DownloadStatus status;
            // Once attempt reaches 30 or a stop is requested, status stays null and control falls
            // through to the error at the end.
            if (attempt < 30 && !service.stopRequested) {
                try {
                    status = StreamApi.getDownloadStatus(service.apiBase, account, entry.id, entry.token);
                } catch (Exception e) {
                    downloadStore.updateStatus(entry, "error", "Couldn't reach the server. It will retry when you resume.");
                    return;
                }
                if (!status.valid) {
                    downloadStore.updateStatus(entry, "converting", null);
                    // Waits up to a minute for the server-side conversion before asking again.
                    int waitedMs = 0;
                    while (true) {
                        // waitedMs reaches 60000 after 60 sleeps. A stop request also cuts the
                        // wait short, and the next pass then ends with the error.
                        if (waitedMs >= 60000 || service.stopRequested) {
                            attempt++;
                            continue attempts;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            return;
                        }
                        // Cancel is only noticed here, once per second, by comparing the entry id
                        // with the service's cancelledId.
                        if (entry.id.equals(service.cancelledId)) {
                            downloadStore.updateStatus(entry, "paused", null);
                            return;
                        }
                        waitedMs += 1000;
                    }
                }
            } else {
                status = null;
            }
            // A non-null status can only be valid here, because the invalid path either continues
            // the outer loop or returns.
            if (status != null && status.valid) {
                transfer(service, downloadStore, entry, status);
                return;
            }
            downloadStore.updateStatus(entry, "error", "Still converting on the server. Resume to check again.");
            return;
        }
    }

    /**
     * Resumes the download into the entry's part file with an HTTP Range request, appends through
     * RandomAccessFile, checks the final size, and renames the part file to the final file. Every
     * failure path records an error status rather than throwing.
     */
    private static void transfer(DownloadService service, DownloadStore downloadStore, DownloadEntry entry,
            DownloadStatus status) {
        // status.timestamp is read as the file's byte size. The entry's totalBytes is updated and
        // saved only when the value changes, and it is checked again under the store lock.
        long reportedSize = status.timestamp;
        if (reportedSize > 0L) {
            synchronized (downloadStore) {
                if (reportedSize > 0L && entry.totalBytes != reportedSize) {
                    entry.totalBytes = reportedSize;
                    downloadStore.save();
                }
            }
        }
        // Falls back to the stored totalBytes when the server reports no size; if both are 0, the
        // size check after the transfer is skipped.
        long expectedSize = status.timestamp;
        if (expectedSize <= 0L) {
            expectedSize = entry.totalBytes;
        }
        File partFile = downloadStore.partFile(entry);
        // Bytes already on disk become the resume offset, e.g. 1048576 gives the header
        // "bytes=1048576-".
        long written = partFile.exists() ? partFile.length() : 0L;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(status.label).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            if (written > 0L) {
                connection.setRequestProperty("Range", "bytes=" + written + "-");
            }
            int responseCode = connection.getResponseCode();
            long totalSize;
            // With 206, the content length covers only the remainder, so the total is remainder
            // plus written. For example, 3 MB remaining and 1 MB on disk gives 4 MB. An unknown
            // length (-1) falls back to expectedSize.
            if (responseCode == 206) {
                long contentLength = connection.getContentLengthLong();
                totalSize = contentLength > 0L ? contentLength + written : expectedSize;
            } else if (responseCode == 200) {
                totalSize = connection.getContentLengthLong();
                // The server sent the whole file, so the partial file starts over.
                new FileOutputStream(partFile).close();
                written = 0L;
            } else {
                // Any other status code is treated as a refusal and recorded with the code in the
                // message.
                connection.disconnect();
                String message = "The server refused the download (HTTP " + responseCode
                        + "). It will retry when you resume.";
                String localizedMessage = "The server refused the download (HTTP " + responseCode
                        + "). It will retry when you resume.";
                if (LocaleFlags.arabic) {
                    message = localizedMessage;
                }
                downloadStore.updateStatus(entry, "error", message);
                return;
            }
            boolean paused;
            try {
                try (InputStream input = connection.getInputStream();
                        RandomAccessFile output = new RandomAccessFile(partFile, "rw")) {
                    // Writing starts at the resume offset; after a 200 response written is 0, so
                    // the file is rewritten from the start.
                    output.seek(written);
                    byte[] buffer = new byte[65536];
                    long lastReported = written;
                    int read;
                    // Stop and cancel are checked after each read of up to 64 KiB, so a pause
                    // takes effect within one buffer.
                    while ((read = input.read(buffer)) != -1 && !service.stopRequested
                            && !entry.id.equals(service.cancelledId)) {
                        output.write(buffer, 0, read);
                        written += read;
                        // Progress is reported every 512 KiB. For example, 2 MB written of a 4 MB
                        // total gives 100 * 2097152 / 4194304 = 50. Multiplying as a long avoids
                        // int overflow, and an unknown total reports 0.
                        if (written - lastReported >= 524288L) {
                            service.showProgress(entry, totalSize > 0L ? (int) (100L * written / totalSize) : 0);
                            lastReported = written;
                        }
                    }
                    // A stop or cancel seen when the loop ends marks the entry paused and keeps
                    // the part file for a later Range resume.
                    paused = service.stopRequested || entry.id.equals(service.cancelledId);
                    if (paused) {
                        downloadStore.updateStatus(entry, "paused", null);
                    }
                }
            } finally {
                // The connection is released whether copying succeeded, paused or threw.
                connection.disconnect();
            }
            if (paused) {
                return;
            }
            // Compares the length on disk, not the bytes counted, against the expected size.
            long actualSize = partFile.length();
            if (expectedSize > 0L && actualSize != expectedSize) {
                String message = "The download arrived incomplete (" + DownloadService.formatSize(actualSize) + " of "
                        + DownloadService.formatSize(expectedSize) + "). Resume retries it.";
                String localizedMessage = "The download arrived incomplete (" + DownloadService.formatSize(actualSize)
                        + " of " + DownloadService.formatSize(expectedSize) + "). Resume retries it.";
                if (LocaleFlags.arabic) {
                    message = localizedMessage;
                }
                downloadStore.updateStatus(entry, "error", message);
                return;
            }
            // Only a size-checked file is moved to its final name, marked done and reported at
            // 100%.
            partFile.renameTo(downloadStore.finalFile(entry));
            downloadStore.markDone(entry);
            service.showProgress(entry, 100);
        } catch (Exception e) {
            String message = "The download stopped (" + e.getClass().getSimpleName() + "). Resume retries it.";
            String localizedMessage = "The download stopped (" + e.getClass().getSimpleName()
                    + "). Resume retries it.";
            if (LocaleFlags.arabic) {
                message = localizedMessage;
            }
            downloadStore.updateStatus(entry, "error", message);
        }
    }

    /**
     * Runs the message's handler on the current thread and always calls wakeUp(true) in finally,
     * so a sender waiting on the message is released even if the handler throws.
     */
    private void deliverMessage() {
        PendingMessage message = (PendingMessage) this.target;
        try {
            // Acquires the message's monitor once before delivering it.
            synchronized (message) {
            }
            // The handler runs after the monitor is released, so the message lock is not held
            // during handling.
            try {
                message.target.handleMessage(message.what, message.payload);
            } finally {
                message.wakeUp(true);
            }
        } catch (PlayerMessageRequest e) {
            AtomicHelper.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing if the callback was already cleared. Otherwise it fetches the font, requires
     * result code 0, builds a typeface, memory-maps the font file and builds the metadata
     * repository, then passes it to onLoaded under the lock. Any Throwable goes to onFailed
     * instead, and cleanUp runs on both paths.
     */
    private void loadMetadata() {
        EmojiInitializer loader = (EmojiInitializer) this.target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo font = loader.fetchFont();
            int resultCode = font.resultCode;
            // A result code of 2 only enters the lock briefly; it still fails the check below,
            // since any code other than 0 throws.
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            SettingsRepository metadata;
            try {
                // The two trace sections nest and are closed in reverse order by the finally
                // blocks, even when building fails.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontInfo[] fonts = {font};
                Typeface typeface = TypefaceBuilder.instance.build(loader.context, fonts, 0);
                MappedByteBuffer buffer = BufferUtils.mmap(loader.context, font.uri);
                // A missing buffer or typeface throws, which the outer catch reports through
                // onFailed.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new SettingsRepository(typeface, MetadataReader.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while
            // loading; if it is null, no one is notified.
            synchronized (loader.lock) {
                SystemInfo callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable e) {
            synchronized (loader.lock) {
                SystemInfo callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                ((DownloadState) this.target).progress = -1;
                return;
            }
            case 28: {
                LiveSalesPage accountEmailPage = (LiveSalesPage) this.target;
                WorkspaceActivity workspace = accountEmailPage.workspace;
                // A null result from normalizing the input, or a missing account, leads to the
                // toast at the end of this case.
                String email = InputUtils.normalizeDeviceId(workspace.emailInput.text());
                if (email != null) {
                    Account account = workspace.account;
                    if (account != null) {
                        StreamApi streamApi = accountEmailPage.taskRunner;
                        AppSettings settings = AppSettings.instance;
                        // Both preference values fall back to empty strings when AppSettings has
                        // not been created.
                        String accountName = settings != null ? settings.store.prefs.getString("account", "") : "";
                        AppSettings deviceSettings = AppSettings.instance;
                        String deviceId = deviceSettings != null
                                ? deviceSettings.store.prefs.getString("device_id", "") : "";
                        PageCallback2 callback = new PageCallback2(accountEmailPage, 1);
                        // The request runs on the API's executor as task kind 7, and PageCallback2
                        // receives the result.
                        streamApi.executor.execute(
                                new NetworkTask(streamApi, account, accountName, deviceId, email, callback, 7));
                        return;
                    }
                }
                workspace.showToast("Couldn't send the email. Try the link above instead.");
                return;
            }
            case 27: {
                // Focuses the view tagged "first" only if the container has one.
                View view = ((PageView) this.target).container.findViewWithTag("first");
                if (view == null) return;
                view.requestFocus();
                return;
            }
            case 26: {
                ((ContentHelper) this.target).finishLayoutChanges();
                return;
            }
            case 25: {
                ((GuideView) this.target).invalidate();
                return;
            }
            case 24: {
                ((StoreCallback) this.target).refresh();
                return;
            }
            case 23: {
                ((RealtimeController) this.target).update();
                return;
            }
            case 22: {
                loadMetadata();
                return;
            }
            case 21: {
                deliverMessage();
                return;
            }
            case 20: {
                UiDispatcher uiDispatcher = ((PlayerHost) this.target).dispatcher;
                uiDispatcher.sendEvent(uiDispatcher.currentTarget(), 1034, new AnalyticsCallback(5));
                return;
            }
            case 19: {
                PlayerCore player = (PlayerCore) this.target;
                UpdateQueue updateQueue = player.queue;
                // An id of -1 from the audio manager is stored as 0.
                int sessionId = MediaUtil.getAudioManager(player.context).generateAudioSessionId();
                if (sessionId == -1) {
                    sessionId = 0;
                }
                // Reads the value held for the calling thread.
                Looper looper = Looper.myLooper();
                Object current;
                // The background looper reads primaryValue and any other looper must be the
                // foreground one, otherwise checkState throws before the value is read.
                if (looper == ((ThreadHandler) updateQueue.backgroundHandler).handler.getLooper()) {
                    current = updateQueue.primaryValue;
                } else {
                    Checks.checkState(looper == ((ThreadHandler) updateQueue.foregroundHandler).handler.getLooper());
                    current = updateQueue.secondaryValue;
                }
                // Only a changed id is stored, posted to the background thread if it is still
                // alive, and applied to renderer kinds 1 and 2.
                if (((Integer) current).intValue() != sessionId) {
                    Integer newValue = sessionId;
                    updateQueue.secondaryValue = newValue;
                    SessionUpdate sessionUpdate = new SessionUpdate(updateQueue, newValue, 0);
                    ThreadHandler backgroundHandler = (ThreadHandler) updateQueue.backgroundHandler;
                    if (backgroundHandler.handler.getLooper().getThread().isAlive()) {
                        backgroundHandler.post(sessionUpdate);
                    }
                    player.applyAudioSession(1, sessionId, 10);
                    player.applyAudioSession(2, sessionId, 10);
                }
                return;
            }
            case 18: {
                DvrUpgradePage dvrUpgradePage = (DvrUpgradePage) this.target;
                WorkspaceActivity workspace = dvrUpgradePage.workspace;
                String email = InputUtils.normalizeDeviceId(workspace.emailInput.text());
                if (email != null) {
                    Account account = workspace.account;
                    if (account != null) {
                        StreamApi streamApi = dvrUpgradePage.backgroundRunner;
                        ResultCallback resultCallback = new ResultCallback(dvrUpgradePage, 1);
                        // Same flow as the account email case, but the request is task kind 13 and
                        // sends no stored preferences.
                        streamApi.executor.execute(new BackgroundJob(streamApi, account, email, resultCallback, 13));
                        return;
                    }
                }
                workspace.showToast("Couldn't send the email. Try the link above instead.");
                return;
            }
            case 17: {
                runDownloads();
                return;
            }
            case 16: {
                ((CloudRecordingsPage) ((SettingsRepository) this.target).fourth).workspace.showToast("Couldn't check the download size. Try again in a moment.");
                return;
            }
            case 15: {
                ((ControllerHolder) this.target).controller.stop();
                return;
            }
            case 14: {
                ((RenderFactoryBuilder) this.target).build();
                return;
            }
            case 13: {
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                defaultTimeBar.d(false);
                return;
            }
            case 12: {
                ((ActionRunner) this.target).execute(null);
                return;
            }
            case 11: {
                ListenerRegistration registration = (ListenerRegistration) this.target;
                // The removed flag makes this run once; later runs return without touching the
                // session or the owner's list.
                if (registration.removed) return;
                Session session = registration.session;
                if (session != null) {
                    session.addListener(registration.listener);
                }
                registration.owner.registrations.remove(registration);
                registration.removed = true;
                return;
            }
            case 10: {
                ItemHost itemHost = (ItemHost) this.target;
                // Resets the tracker only after 300000 ms (5 minutes) of idle time, e.g. 299999
                // leaves it alone, and then restarts the idle count.
                if (itemHost.idleMs < 300000L) return;
                itemHost.tracker.reset();
                itemHost.idleMs = 0L;
                return;
            }
            case 9: {
                UiDispatcher uiDispatcher = (UiDispatcher) this.target;
                uiDispatcher.sendEvent(uiDispatcher.currentTarget(), 1028, new AnalyticsCallback(14));
                // The sink is flushed right after the event so it is not left buffered.
                uiDispatcher.sink.flush();
                return;
            }
            case 8: {
                FavoritesSection favoritesSection = (FavoritesSection) this.target;
                WorkspaceActivity workspace = favoritesSection.workspace;
                // Closes the overlay first, then clears favorites when mode is 1 or history
                // otherwise, for the live, movie and series types, by saving empty lists and
                // reloading.
                workspace.popOverlay();
                XtreamContentType[] contentTypes = new XtreamContentType[]{XtreamContentType.LIVE, XtreamContentType.MOVIE, XtreamContentType.SERIES};
                for (XtreamContentType contentType : contentTypes) {
                    if (favoritesSection.mode == 1) {
                        workspace.favorites.saveFavorites(contentType, new ArrayList<>());
                    } else {
                        workspace.history.saveHistory(contentType, new ArrayList<>());
                    }
                }
                favoritesSection.reload();
                return;
            }
            case 7: {
                ((KeyGridView) this.target).requestFocus();
                return;
            }
            case 6: {
                File[] files = ((File) ((ContentHelper) this.target).delegate).listFiles();
                // listFiles returns null when the delegate is not a readable directory, in which
                // case nothing is deleted.
                if (files == null) return;
                for (File file : files) {
                    String name = file.getName();
                    // Only cached library files with these three prefixes are removed; other files
                    // in the directory stay.
                    if (name.startsWith("live_library_") || name.startsWith("movie_library_") || name.startsWith("series_library_")) {
                        file.delete();
                    }
                }
                return;
            }
            case 5: {
                PlayerActivity activity = ((ClickCallback) this.target).activity;
                activity.cueTriggered = false;
                // Records the anchor with wall-clock time in milliseconds and clears the cue flag.
                activity.seekAnchorMs = System.currentTimeMillis();
                return;
            }
            case 4: {
                ThreadBoundTask task = (ThreadBoundTask) this.target;
                // Acts only on the thread the task is bound to; on any other thread this is a
                // no-op.
                if (Thread.currentThread() != (Thread) task.thread) return;
                task.dispatch(-1, new KeyTemplateBuilder(10));
                return;
            }
            case 3: {
                ((ViewRefresher) this.target).refresh();
                return;
            }
            case 2: {
                PlaybackReceiver playbackReceiver = (PlaybackReceiver) this.target;
                // Applies state 3 to the player only while the receiver's config is enabled.
                if (!playbackReceiver.config.enabled) return;
                playbackReceiver.owner.player.applyState(3, false);
                return;
            }
            case 1: {
                ReceiverHolder receiverHolder = (ReceiverHolder) this.target;
                ((Context) receiverHolder.context).unregisterReceiver((PlaybackReceiver) receiverHolder.receiver);
                return;
            }
            case 0: {
                CountdownTimer timer = (CountdownTimer) this.target;
                // Each run takes one count off under the lock unless cancelled. For example,
                // remaining 1 becomes 0 and the timer finishes; a further run makes it -1 and
                // fails it with IllegalStateException.
                synchronized (timer.lock) {
                    if (!timer.cancelled) {
                        long remaining = --timer.remaining;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                timer.fail(new IllegalStateException());
                            } else {
                                timer.finish();
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Always uses type 20, whatever the second argument.
     */
    public DispatchRunnable2(PlayerHost host, int unused) {
        this.type = 20;
        this.target = host;
    }

    /**
     * General form; the caller must pair type with a target of the class that case casts to.
     */
    public DispatchRunnable2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Uses type 21 with the message as target, so run delivers it through deliverMessage.
     */
    public DispatchRunnable2(PlayerHost host, PendingMessage message) {
        this.type = 21;
        this.target = message;
    }

    public DispatchRunnable2(Object target, Exception error, int type) {
        this.type = type;
        this.target = target;
    }
}
