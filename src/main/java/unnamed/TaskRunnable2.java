/*
 * One Runnable runs one of six jobs chosen by kind, casting its target and four untyped arguments
 * per case, so the arguments must match the kind. Kinds 1, 3 and 4 make HTTP calls and post the
 * result or exception through the StreamApi main handler. Kind 0 closes an overlay and queues
 * either a kind 1 task or a NetworkTask on the StreamApi executor. Kind 2 styles a settings row,
 * kind 5 builds welcome widgets, and any other kind builds a muted player view, reporting through
 * one-element arrays.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 5 falls to the player-view job.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public TaskRunnable2(Object target, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
        this.arg4 = fourth;
    }

    @Override
    public final void run() {
        // Stays null unless case 2 picks a background, so a row that is neither selected nor
        // focused has its background cleared.
        GradientDrawable drawable = null;
        // Loop counter shared by cases 4 and 5, each of which starts from this zero.
        int i = 0;
        switch (this.kind) {
            case 0:
                {
                    ChannelGuidePage guidePage = (ChannelGuidePage) this.target;
                    String[] recordingIds = (String[]) this.arg1;
                    String baseUrl = (String) this.arg2;
                    ContentItem contentItem = (ContentItem) this.arg3;
                    Program program = (Program) this.arg4;
                    // The overlay is dismissed before any request is queued.
                    guidePage.activity.popOverlay();
                    // Only the first array element is read. A non-null id stops that recording
                    // through kind 1 with listener mode 4; a null id queues a NetworkTask for the
                    // content item and program with mode 5.
                    String recordingId = recordingIds[0];
                    StreamApi streamApi = guidePage.worker;
                    Account account = guidePage.activity.account;
                    if (recordingId != null) {
                        GuideActionListener listener = new GuideActionListener(guidePage, 4);
                        // The arguments are placed so kind 1 finds the account in arg1, the id in
                        // arg2, the base URL in arg3 and the listener in arg4.
                        streamApi.executor.execute(new TaskRunnable2(streamApi, account, recordingId, baseUrl, listener, 1));
                        return;
                    }
                    GuideActionListener listener = new GuideActionListener(guidePage, 5);
                    streamApi.executor.execute(new NetworkTask(streamApi, account, contentItem, program, baseUrl, listener));
                    return;
                }
            case 1:
                {
                    StreamApi streamApi = (StreamApi) this.target;
                    Account account = (Account) this.arg1;
                    String recordingId = (String) this.arg2;
                    String baseUrl = (String) this.arg3;
                    ResultCallback8 callback = (ResultCallback8) this.arg4;
                    Handler handler = streamApi.mainHandler;
                    try {
                        // Builds a form body for the stop action; each value goes through
                        // urlEncodeComponent so separators inside credentials or the id cannot
                        // split fields.
                        String body = "username=" + StreamApi.urlEncodeComponent((String) account.username) + "&password="
                                + StreamApi.urlEncodeComponent((String) account.password) + "&action=stop&id="
                                + StreamApi.urlEncodeComponent(recordingId);
                        JSONObject response = new JSONObject(StreamApi.httpRequestLegacy(baseUrl.concat("/record.php"), body));
                        // A missing ok flag counts as rejection. The server's error text, or "Stop
                        // rejected", becomes the exception message, so it reaches the error path.
                        if (!response.optBoolean("ok", false)) {
                            throw new IOException(response.optString("error", "Stop rejected"));
                        }
                        handler.post(new DispatchRunnable(16, callback, response));
                    } catch (Exception e) {
                        // Network, JSON and rejection failures all reach the callback on the main
                        // handler through ErrorDispatch.
                        handler.post(new ErrorDispatch(callback, e, 1));
                    }
                    return;
                }
            case 2:
                {
                    SettingsPanel settingsPanel = (SettingsPanel) this.target;
                    String section = (String) this.arg2;
                    LinearLayout row = (LinearLayout) this.arg1;
                    TextView titleView = (TextView) this.arg3;
                    TextView subtitleView = (TextView) this.arg4;
                    WorkspaceActivity workspaceActivity = settingsPanel.activity;
                    // Selected rows get the subtle primary background and primary text whatever
                    // their focus. Focused rows get the overlay background and a light subtitle.
                    // All others get chip and success colours with no background.
                    boolean equals = section.equals(settingsPanel.currentSection);
                    boolean isFocused = row.isFocused();
                    if (equals) {
                        drawable = UiStyles.createRoundedDrawable(workspaceActivity, UiStyles.colorPrimarySubtle, 8.0f);
                    } else if (isFocused) {
                        drawable = UiStyles.createRoundedDrawable(workspaceActivity, UiStyles.colorOverlay, 8.0f);
                    }
                    row.setBackground(drawable);
                    titleView.setTextColor(equals ? UiStyles.colorPrimary : UiStyles.colorChipText);
                    subtitleView.setTextColor(equals ? UiStyles.colorPrimary : isFocused ? UiStyles.colorLight : UiStyles.colorSuccess);
                    return;
                }
            case 3:
                {
                    StreamApi streamApi = (StreamApi) this.target;
                    String baseUrl = (String) this.arg2;
                    Account account = (Account) this.arg1;
                    String query = (String) this.arg3;
                    SearchCallback searchCallback = (SearchCallback) this.arg4;
                    Handler handler = streamApi.mainHandler;
                    try {
                        String encodedUser = StreamApi.urlEncodeComponent((String) account.username);
                        String encodedPassword = StreamApi.urlEncodeComponent((String) account.password);
                        StringBuilder sb = new StringBuilder();
                        sb.append(baseUrl);
                        // Credentials travel in the query string here, unlike the form body of
                        // kind 1, and the request asks for up to 10 results of all types.
                        sb.append("/vault_search.php?username=");
                        sb.append(encodedUser);
                        sb.append("&password=");
                        sb.append(encodedPassword);
                        sb.append("&type=all&limit=10&q=");
                        sb.append(StreamApi.urlEncodeComponent(query));
                        JSONObject response = new JSONObject(StreamApi.httpRequestV03(5000, 45000, sb.toString(), null));
                        ArrayList<RemoteItem> items = new ArrayList<>();
                        // A missing results array yields an empty, successful SearchResult.
                        JSONArray results = response.optJSONArray("results");
                        if (results != null) {
                            for (int index = 0; index < results.length(); index++) {
                                // Entries that parseTitle turns into null are skipped.
                                RemoteItem item = StreamApi.parseTitle(results.getJSONObject(index));
                                if (item != null) {
                                    items.add(item);
                                }
                            }
                        }
                        response.optBoolean("entitled", false);
                        response.optString("provider");
                        SearchResult searchResult = new SearchResult(items);
                        handler.post(new MainThreadTask(0, searchCallback, searchResult));
                    } catch (Exception e) {
                        // Any failure, including a parse error on the response, reaches the search
                        // callback through SearchErrorTask.
                        handler.post(new SearchErrorTask(searchCallback, e, 0));
                    }
                    return;
                }
            case 4:
                {
                    StreamApi streamApi = (StreamApi) this.target;
                    String baseUrl = (String) this.arg2;
                    Account account = (Account) this.arg1;
                    PlayInfo playInfo = (PlayInfo) this.arg3;
                    MultiModeHandler multiModeHandler = (MultiModeHandler) this.arg4;
                    Handler handler = streamApi.mainHandler;
                    try {
                        String encodedUser = StreamApi.urlEncodeComponent((String) account.username);
                        String encodedPassword = StreamApi.urlEncodeComponent((String) account.password);
                        String imdbId = (String) playInfo.imdbId;
                        int megaId = playInfo.megaId;
                        int trexId = playInfo.trexId;
                        int episode = playInfo.episode;
                        int season = playInfo.season;
                        StringBuilder prefix = new StringBuilder();
                        prefix.append(baseUrl);
                        prefix.append("/streams.php?username=");
                        prefix.append(encodedUser);
                        prefix.append("&password=");
                        prefix.append(encodedPassword);
                        prefix.append("&imdb=");
                        prefix.append(StreamApi.urlEncodeComponent(imdbId));
                        prefix.append("&type=");
                        prefix.append(StreamApi.urlEncodeComponent((String) playInfo.mediaType));
                        StringBuilder url = new StringBuilder(prefix.toString());
                        // Optional parameters are appended only when positive; season 2, episode 5
                        // and both ids at 0 add "&s=2&e=5".
                        if (season > 0) {
                            url.append("&s=");
                            url.append(season);
                        }
                        if (episode > 0) {
                            url.append("&e=");
                            url.append(episode);
                        }
                        if (trexId > 0) {
                            url.append("&trex_id=");
                            url.append(trexId);
                        }
                        if (megaId > 0) {
                            url.append("&mega_id=");
                            url.append(megaId);
                        }
                        JSONObject response = new JSONObject(StreamApi.httpRequestV03(5000, 60000, url.toString(), null));
                        ArrayList urls = new ArrayList();
                        // Candidates without a url, for which optString gives an empty string, are
                        // skipped, so the posted list may be empty.
                        JSONArray candidates = response.optJSONArray("candidates");
                        if (candidates != null) {
                            for (; i < candidates.length(); i++) {
                                String candidateUrl = candidates.getJSONObject(i).optString("url");
                                if (!candidateUrl.isEmpty()) {
                                    urls.add(candidateUrl);
                                }
                            }
                        }
                        handler.post(new MainThreadTask(11, multiModeHandler, urls));
                    } catch (Exception e) {
                        handler.post(new MainThreadDispatcher(multiModeHandler, e, 17));
                    }
                    return;
                }
            case 5:
                {
                    // Widgets are built on the running thread from widgetContext. Only adding them
                    // to the container is posted to the main handler, one BackgroundJob per widget
                    // with uiContext and onAdded.
                    ArrayList items = ((TypedValueList) this.target).items;
                    Context widgetContext = (Context) this.arg1;
                    Context uiContext = (Context) this.arg2;
                    LinearLayout container = (LinearLayout) this.arg3;
                    Runnable onAdded = (Runnable) this.arg4;
                    for (; i < items.size(); i++) {
                        // The per-item catch lets a failing item be skipped while later items are
                        // still built; items that are not a JsonObject, or that give a null
                        // widget, are skipped too.
                        try {
                            if (items.get(i) instanceof JsonObject) {
                                View widget = WelcomeCanvas.createWidget(widgetContext, ((JsonElement) items.get(i)).getAsJsonObject());
                                if (widget != null) {
                                    WelcomeCanvas.mainHandler.post(new BackgroundJob(uiContext, widget, container, onAdded, 17));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    return;
                }
            default:
                {
                    // The caller reads the outcome from viewOut[0] or errorOut[0]. viewOut is set
                    // as the last step, so a failure leaves only errorOut set.
                    Context context = (Context) this.target;
                    File videoFile = (File) this.arg1;
                    JsonObject config = (JsonObject) this.arg2;
                    View[] viewOut = (View[]) this.arg3;
                    Exception[] errorOut = (Exception[]) this.arg4;
                    try {
                        PlayerCore player = new PlayerBuilder(context, LocaleFlags.getDefaultOptions(context, false, 0)).build();
                        // players is shared, so the add is guarded by the WelcomeCanvas class
                        // lock.
                        synchronized (WelcomeCanvas.class) {
                            WelcomeCanvas.players.add(player);
                        }
                        // The player is muted, repeats under repeat mode 2, and plays as soon as
                        // it is prepared.
                        player.setVolume(0.0f);
                        player.setRepeatMode(2);
                        player.setMediaItem(MediaItem2.fromUri(Uri.fromFile(videoFile)));
                        player.prepare();
                        player.setPlayWhenReady(true);
                        // The controller is off and the view is neither focusable nor clickable,
                        // so it only shows the video.
                        PlayerView playerView = new PlayerView(context);
                        playerView.setPlayer(player);
                        playerView.setUseController(false);
                        playerView.setFocusable(false);
                        playerView.setClickable(false);
                        // Width -1 is MATCH_PARENT; the height comes from getHeightPx for this
                        // config.
                        playerView.setLayoutParams(new LinearLayout.LayoutParams(-1, WelcomeCanvas.getHeightPx(context, config)));
                        viewOut[0] = playerView;
                    } catch (Exception e) {
                        errorOut[0] = e;
                    }
                    return;
                }
        }
    }

    /**
     * Fills the same fields as the first constructor, but stores a String second argument in arg2
     * and the third argument in arg1. Overload resolution picks this form whenever the second
     * argument's static type is String.
     */
    public TaskRunnable2(Object target, String second, Object first, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg2 = second;
        this.arg1 = first;
        this.arg3 = third;
        this.arg4 = fourth;
    }
}
