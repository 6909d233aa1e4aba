/*
 * Backs up or restores the settings store as UTF-8 JSON through the host activity's content
 * resolver, running on whichever thread calls run. The int given at construction picks the
 * direction: 0 writes store.toBackupJson() to fileUri, and any other value reads the whole file
 * and passes the text to store.restoreBackup. Both paths end by posting a status string, in Arabic
 * or English by LocaleFlags.arabic, to the UI thread through StatusMessageTask, with 0 as the last
 * argument after an export and 1 after a restore.
 */
package unnamed;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class BackupTask implements Runnable {
	public final int stackDepth;
	public final SettingsPanel host;
	public final Uri fileUri;
	public final SettingsRepository store;

	public BackupTask(SettingsPanel host, Uri fileUri, SettingsRepository store, int i) {
		this.stackDepth = i;
		this.host = host;
		this.fileUri = fileUri;
		this.store = store;
	}

	@Override
	public final void run() {
		int i = this.stackDepth;
		SettingsRepository store = this.store;
		Uri fileUri = this.fileUri;
		SettingsPanel host = this.host;
		// Only 0 selects export, so every other value, not just 1, takes the restore branch.
		switch (i) {
			case 0:
				String msg;
				try {
					OutputStream os = host.activity.getContentResolver().openOutputStream(fileUri);
					try {
						// openOutputStream can return null; throwing here sends that case to the
						// same failure message as any other I/O error.
						if (os == null) {throw new IOException("Could not open destination file");}
						os.write(store.toBackupJson().getBytes(StandardCharsets.UTF_8));
						msg = LocaleFlags.arabic ? "تم حفظ النسخة الاحتياطية" : "Backup saved";
					} catch (Throwable t) {
						// The stream is closed by hand with any close error attached as
						// suppressed, and the original throwable is then rethrown for the outer
						// handler.
						if (os != null) {
							try {os.close();} catch (Throwable t1) {t.addSuppressed(t1);}
						}
						throw t;
					}
					os.close();
				} catch (Exception e) {
					// Only Exception is caught, so an Error rethrown from the inner block leaves
					// run and no status is posted; a null exception message appears as the text
					// "null".
					msg = (LocaleFlags.arabic ? "فشل التصدير: " : "Export failed: ") + e.getMessage();
				}
				host.activity.runOnUiThread(new StatusMessageTask(host, msg, 0));
				return;
			default:
				String msg2;
				try {
					InputStream in = host.activity.getContentResolver().openInputStream(fileUri);
					try {
						if (in == null) {throw new IOException("Could not open backup file");}
						StringBuilder sb = new StringBuilder();
						Reader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
						char[] buf = new char[4096];
						int n;
						// The file is read in 4096-char chunks until end of stream, so all of it
						// is held in memory before restoreBackup sees it.
						while ((n = reader.read(buf)) != -1) {
							sb.append(buf, 0, n);
						}
						// Any exception from restoreBackup is reported as a restore failure, in
						// the same way as a read error.
						store.restoreBackup(sb.toString());
						msg2 = LocaleFlags.arabic ? "تمت استعادة النسخة الاحتياطية" : "Backup restored";
					} catch (Throwable t) {
						if (in != null) {
							try {in.close();} catch (Throwable t1) {t.addSuppressed(t1);}
						}
						throw t;
					}
					in.close();
				} catch (Exception e) {
					msg2 = (LocaleFlags.arabic ? "فشلت الاستعادة: " : "Restore failed: ") + e.getMessage();
				}
				host.activity.runOnUiThread(new StatusMessageTask(host, msg2, 1));return;
		}
	}
}
