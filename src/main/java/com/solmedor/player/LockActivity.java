/*
 * Shows a black full-screen page with the stored lock message, or a default sentence when that
 * value is absent or empty. poll is posted on the main-looper handler when the page resumes and
 * removed when it pauses, so it runs only while the page is in front.
 */
package com.solmedor.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.PreferenceStore;
import unnamed.TaskDispatcher2;

/** Device locked by the operator: shows mgmt:lock_message until mgmt:locked is cleared. */
public class LockActivity extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PreferenceStore lockState;
    private final TaskDispatcher2 poll = new TaskDispatcher2(10, this);

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        lockState = new PreferenceStore(this, 1);
        TextView text = new TextView(this);
        String message = lockState.prefs.getString("lock_message", "");
        text.setText(message.isEmpty() ? "This device is locked." : message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(22f);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setBackgroundColor(Color.BLACK);
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps a single copy of poll queued, even if onResume runs more
        // than once.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(poll);
    }

    /**
     * Back is consumed with no action, so the Back key cannot close this page.
     */
    @Override
    public void onBackPressed() {
    }
}
