package com.solmedor.player.multiview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccessPolicy;
import unnamed.ManagementController;
import unnamed.MediaEntry;
import unnamed.StreamPane;
import unnamed.UiStyles;

/**
 * Several live channels side by side: a 2x2 grid of panes, the focused one heard. OK on a
 * pane opens PanePickerActivity for it. A plan that sets multiview_entitled false closes it (the
 * flag defaults to true, as dvr_entitled does); max_streams_live, when set, caps the panes that play.
 */
public final class MultiViewActivity extends Activity {
    public static final int NONE = -1;
    public static final int PANES = 4;
    public static final int REQUEST_PICK = 41;

    public final ArrayList<StreamPane> panes = new ArrayList<>();
    public final ArrayList<MediaEntry> sources = new ArrayList<>();
    public int focusedIndex = NONE;
    public int maxStreams = PANES;
    public TextView statusLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiStyles.loadFonts(this);
        SharedPreferences mgmt = AccessPolicy.open(getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs;
        if (!mgmt.getBoolean("multiview_entitled", true)) {
            Toast.makeText(this, "Multi-view isn't included in your plan.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        int cap = mgmt.getInt("max_streams_live", 0);
        if (cap > 0) {
            maxStreams = Math.min(PANES, cap);
        }
        LinearLayout root = UiStyles.createVerticalLayout(this);
        root.setBackgroundColor(0xFF000000);
        statusLine = UiStyles.createText(this, "", 14f, UiStyles.weightMedium, 0xFFBDBDBD);
        UiStyles.setPaddingDp(statusLine, 16f, 8f, 16f, 8f);
        root.addView(statusLine);
        for (int row = 0; row < 2; row++) {
            LinearLayout line = UiStyles.createHorizontalLayout(this);
            for (int col = 0; col < 2; col++) {
                StreamPane pane = new StreamPane(this, panes.size());
                panes.add(pane);
                sources.add(null);
                line.addView(pane, new LinearLayout.LayoutParams(0, -1, 1f));
            }
            root.addView(line, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        setContentView(root);
        try {
            JSONArray list = new JSONArray(getIntent().getStringExtra("com.solmedor.player.multiview.SOURCES"));
            for (int i = 0; i < list.length() && i < maxStreams; i++) {
                MediaEntry source = MediaEntry.fromJson(list.optJSONObject(i));
                if (source != null) {
                    sources.set(i, source);
                    panes.get(i).play(source);
                }
            }
        } catch (Exception e) {
            // no sources: every pane starts empty
        }
        panes.get(0).requestFocus();
        updateStatusText();
    }

    /** Opens the channel picker for a pane. */
    public void openPicker(int slot) {
        Intent intent = new Intent(this, PanePickerActivity.class);
        intent.putExtra("com.solmedor.player.multiview.SLOT", slot);
        intent.putExtra("com.solmedor.player.multiview.OCCUPIED", sources.get(slot) != null);
        for (String key : new String[]{"com.solmedor.player.HOST", "com.solmedor.player.USER", "com.solmedor.player.PASS"}) {
            intent.putExtra(key, getIntent().getStringExtra(key));
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        int slot = data.getIntExtra("com.solmedor.player.multiview.SLOT", NONE);
        if (slot < 0 || slot >= panes.size()) {
            return;
        }
        StreamPane pane = panes.get(slot);
        String json = data.getStringExtra("com.solmedor.player.multiview.SOURCE");
        MediaEntry source = null;
        try {
            source = json == null ? null : MediaEntry.fromJson(new JSONObject(json));
        } catch (Exception e) {
            // an unreadable choice stops the pane
        }
        if (source == null) {
            pane.stop();
            sources.set(slot, null);
        } else if (sources.get(slot) == null && playingCount() >= maxStreams) {
            showLimitDialog();
            return;
        } else {
            sources.set(slot, source);
            pane.play(source);
        }
        pane.requestFocus();
        updateAudioFocus();
        updateStatusText();
    }

    private int playingCount() {
        int n = 0;
        for (MediaEntry source : sources) {
            if (source != null) {
                n++;
            }
        }
        return n;
    }

    /** Only the focused pane is heard. */
    public void updateAudioFocus() {
        for (int i = 0; i < panes.size(); i++) {
            panes.get(i).setMuted(i != focusedIndex);
        }
    }

    public void updateStatusText() {
        statusLine.setText(playingCount() + " of " + panes.size() + " playing \u00b7 OK: choose a channel \u00b7 Back: exit");
    }

    public void showLimitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("All your streams are in use")
                .setMessage("Stop another pane, or close another player, to watch one more channel.")
                .setPositiveButton("OK", null)
                .show();
    }

    /** Input restarts the still-watching count. */
    @Override
    public void onUserInteraction() {
        if (ManagementController.instance != null) ManagementController.instance.resetIdleTimer(true);
    }

    @Override
    protected void onDestroy() {
        for (StreamPane pane : panes) {
            pane.release();
        }
        super.onDestroy();
    }
}
