/*
 * Turns a click on one of the player's control buttons into the matching operation on the
 * PlayerActivity, chosen by the action index fixed at construction. Every branch reads and changes
 * the activity's own fields and methods, so the listener keeps no state beyond the index and the
 * activity. Index 0 plays the next episode, 1 opens multi-view, 2 retries, 3 closes, 4 toggles
 * casting, 5 records, 6 opens the problem report, and any other value toggles the favorite.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solmedor.player.PlayerActivity;
import com.solmedor.player.multiview.MultiViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/** Click handler for the player's control buttons; the action index selects the button. */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerActivity activity;

    public PlayerControlClickListener(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayerActivity a = activity;
        switch (action) {
            case 0:                       a.playNextEpisode(); break;
            case 1: {
                // Multi-view applies only to live streams; on other content this branch does
                // nothing. The URL comes from directUrl when useDirectUrl is set, otherwise from
                // streamUrl, but only if streamSource is non-empty.
                if (a.isLive()) {
                    String url = null;
                    if (a.useDirectUrl) {
                        url = a.directUrl;
                    } else if (!a.streamSource.isEmpty()) {
                        url = a.streamUrl;
                    }
                    MediaEntry source;
                    // With a usable URL, the source is built from the intent's channel name, media
                    // id (-1 when absent) and image. Without one, the current item and current
                    // server are used instead, and a missing item ends the click with a toast.
                    if (url != null && !url.isEmpty()) {
                        String channelName = a.getIntent().getStringExtra("com.solmedor.player.CHANNEL_NAME");
                        int mediaId = a.getIntent().getIntExtra("com.solmedor.player.MEDIA_ID", -1);
                        String image = a.getIntent().getStringExtra("com.solmedor.player.MEDIA_IMAGE");
                        source = new MediaEntry(4, mediaId, channelName, url, image, "");
                    } else {
                        ContentItem item = a.currentItem;
                        if (item == null) {
                            a.showToast("Multi-view isn't available for this channel");
                            return;
                        }
                        source = MediaEntry.fromEpisodeInfo(item, a.getAccount(), a.servers.current());
                    }
                    Intent intent = new Intent(a, MultiViewActivity.class);
                    // Only one source is sent. The loop drops null entries and any source whose
                    // toJson throws, so the array can end up empty.
                    List<MediaEntry> sources = Collections.singletonList(source);
                    JSONArray array = new JSONArray();
                    for (MediaEntry s : sources) {
                        if (s == null) {
                            continue;
                        }
                        try {
                            array.put(s.toJson());
                        } catch (Exception e) {
                            // a source that can't be serialized is left out
                        }
                    }
                    intent.putExtra("com.solmedor.player.multiview.SOURCES", array.toString());
                    // Host, user and password extras are copied unchanged from the player's own
                    // intent; a missing extra is passed on as null.
                    intent.putExtra("com.solmedor.player.HOST", a.getIntent().getStringExtra("com.solmedor.player.HOST"));
                    intent.putExtra("com.solmedor.player.USER", a.getIntent().getStringExtra("com.solmedor.player.USER"));
                    intent.putExtra("com.solmedor.player.PASS", a.getIntent().getStringExtra("com.solmedor.player.PASS"));
                    a.startActivity(intent);
                }
                break;
            }
            case 2: {
                // Manual retry resets the outage, the retry counter, the pending retry, the last
                // retry time and the pending flag before a URL is picked, so this attempt starts
                // from a count of zero.
                a.endOutage(false);
                a.retryCount = 0;
                a.cancelRetry();
                a.lastRetryTime = 0L;
                a.retryPending = false;
                a.recordRetry("manual-retry");
                Set tried = a.triedServers;
                // The tried set is emptied here; at most the current server is added back below.
                tried.clear();
                if (a.useDirectUrl) {
                    a.streamUrl = a.directUrl;
                } else if (!(a.currentServer = a.servers.current()).isEmpty()) {
                    tried.add(a.currentServer);
                    String url = a.urlForServer(a.currentServer);
                    if (!url.isEmpty()) {
                        a.streamUrl = url;
                    }
                }
                a.preparePlayer();
                a.startPlayback();
                break;
            }
            case 3:                       a.endOutage(false); a.finish(); break;
            case 4: {
                // Casting toggle: with an active session the tap ends it, and without one it
                // builds and shows a route chooser. Failures are logged and never propagate out of
                // onClick.
                ActiveCastSession session = a.castSession;
                CastHelper cast = a.castHelper;
                if (session != null) {
                    if (cast != null) {
                        // Any Throwable from endCurrentSession is only logged, and the debug line
                        // below is written either way.
                        try {
                            ((CastSessionManager) cast.sessionManager).endCurrentSession(true);
                        } catch (Throwable e) {
                            Log.w("", "endCurrentSession failed", e);
                        }
                    }
                    a.debugLog("build9 tap=disconnect");
                } else {
                    try {
                        String appId = null;
                        if (cast != null) {
                            try {
                                CastRuntime runtime = (CastRuntime) cast.castContext;
                                // checkMainThread runs before the receiver app id is read. If it
                                // throws, the inner catch logs it and appId stays null, so the
                                // category lookup gets an empty string.
                                ThreadChecks.checkMainThread();
                                appId = runtime.options.receiverAppId;
                            } catch (Throwable e) {
                                Log.w("", "receiverApplicationId failed", e);
                            }
                        }
                        String category = CastCategories.forApp(appId == null || appId.isEmpty() ? "" : appId);
                        ArrayList<String> categories = new ArrayList<>();
                        if (!categories.contains(category)) {
                            categories.add(category);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("controlCategories", categories);
                        // The selector, registry and adapter are stored on the activity before
                        // refreshRoutes runs and before the dialog uses them.
                        a.routeSelector = new RouteSelector(bundle, categories);
                        a.routeRegistry = RouteRegistry.getInstance(a);
                        a.routeAdapter = new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, a.routeNames);
                        a.refreshRoutes();
                        AlertDialog dialog = new AlertDialog.Builder(a)
                                .setTitle(LocaleFlags.arabic ? "الإرسال إلى التلفزيون" : "Cast to TV")
                                .setAdapter(a.routeAdapter, new PlayerDialogListener(a, 1))
                                .setNegativeButton(!LocaleFlags.arabic ? "Cancel" : "", null).create();
                        a.castDialog = dialog;
                        // The dialog is kept in castDialog and gets a dismiss listener that holds
                        // it. The route callback is registered with the selector just before show.
                        dialog.setOnDismissListener(new CastDialogDismissListener(a, dialog));
                        a.routeRegistry.addCallback(a.routeSelector, a.routeCallback, 1);
                        dialog.show();
                        a.debugLog("build9 chooser shown (custom)");
                    } catch (Throwable e) {
                        Log.w("", "cast chooser failed", e);
                        a.debugLog("build9 chooser fail " + e);
                    }
                }
                break;
            }
            case 5:                       a.startRecording(); break;
            case 6:
                // The report menu opens only when the activity has a host. labels and codes go to
                // StreamSelectListener as parallel seven-entry arrays, row i matching codes[i].
                // For example, the third live row "Keeps buffering" pairs with "buffering", while
                // the third non-live row "No sound" pairs with "no_audio".
                if (a.getHost() != null) {
                    a.logEvent("report_open");
                    String[] labels;
                    String[] codes;
                    if (a.isLive()) {
                        labels = new String[]{"No picture", "No sound", "Keeps buffering", "Wrong channel",
                                "Sound out of sync", "Guide info is wrong", "Something else"};
                        codes = new String[]{"no_video", "no_audio", "buffering", "wrong_channel", "audio_sync",
                                "guide_wrong", "other"};
                    } else {
                        labels = new String[]{"Won't play / error", "No picture", "No sound", "Keeps buffering",
                                "Wrong movie or episode", "Sound out of sync", "Something else"};
                        codes = new String[]{"wont_play", "no_video", "no_audio", "buffering", "wrong_title",
                                "audio_sync", "other"};
                    }
                    new AlertDialog.Builder(a)
                            .setTitle(LocaleFlags.arabic ? "الإبلاغ عن مشكلة" : "Report a problem")
                            .setItems(labels, new StreamSelectListener(a, codes))
                            .setNegativeButton(!LocaleFlags.arabic ? "Cancel" : "", null).show();
                }
                break;
            default:
                // Any action index not listed above, 7 included, lands here. Nothing happens
                // without a current item or a favorite store. The value toggleFavorite returns
                // picks the toast, with true meaning added.
                if (a.currentItem != null && a.favoriteStore != null) {
                    boolean now = a.favoriteStore.toggleFavorite(a.currentItem);
                    a.refreshFavoriteButton();
                    a.showToast(now ? (LocaleFlags.arabic ? "أُضيف إلى المفضلة" : "Added to favorites")
                                    : (LocaleFlags.arabic ? "أُزيل من المفضلة" : "Removed from favorites"));
                }
                break;
        }
    }
}
