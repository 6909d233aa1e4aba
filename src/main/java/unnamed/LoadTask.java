/*
 * An AsyncTask that opens a uri through the content resolver on a worker thread, decodes and
 * optionally scales the image, and stores the result in bitmap on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

/** Decodes the image at a uri in the background, scaled to width x height when both are set. */
public final class LoadTask extends AsyncTask<Uri, Void, Bitmap> {
    final Context context;
    final int width;
    final int height;
    final MultiModeHandler owner;
    public Bitmap bitmap;

    public LoadTask(Context context, int width, int height, MultiModeHandler owner) {
        // The application context is kept, so the task holds no activity.
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
        this.owner = owner;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        // Only the first uri is read; try-with-resources closes the stream.
        try (InputStream in = context.getContentResolver().openInputStream(uris[0])) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            // A failed decode gives null; a width or height of 0 keeps the original size, so 0 x
            // 300 is not scaled.
            if (decoded == null || width == 0 || height == 0) return decoded;
            return Bitmap.createScaledBitmap(decoded, width, height, true);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread; bitmap stays null until then, and after a failure.
        bitmap = result;
    }
}
