/*
 * Runs one of several background jobs picked by taskType: six HTTP calls to a streaming server (a
 * playback-stop report, a recording request, a segments fetch, a series action, a live page fetch
 * and a programme resolve), a default email-link request, and one case that restyles a settings
 * row. The seven fields are shared slots whose meaning changes per case, and run casts each slot
 * back to the type its case expects. Each constructor fills the slots in the layout its cases
 * read. Most network cases turn their outcome into a dispatch object posted to the StreamApi's
 * main-thread Handler, tagged with a numeric code; case 0 reports nothing back.
 */
package unnamed;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkTask implements Runnable {
    /**
     * Each slot holds a different object depending on taskType. A constructor whose layout does
     * not match the chosen case makes run fail with a ClassCastException.
     */
    public final Object context;
    public final Object owner;
    public final Object credentials;
    public final Object payload;
    public final Object callback;
    /**
     * Selects the branch in run. Values 0 to 6 have their own cases, and any other value falls
     * through to the email-link default.
     */
    public final int taskType;
    /**
     * Most cases treat this as the server root that endpoint paths are appended to. Case 3 sends
     * it as the action name, case 4 compares it against the selected key, and the default case
     * sends it as the account name.
     */
    public final String baseUrl;

    /**
     * Generic constructor with a caller-chosen taskType. Its slot layout (Account in credentials,
     * strings in owner and payload) matches what cases 0, 3 and the default branch read.
     */
    public NetworkTask(Object context, Account account, String baseUrl, String owner, String payload, Object callback, int taskType) {
        this.taskType = taskType;
        this.context = context;
        this.credentials = account;
        this.baseUrl = baseUrl;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }
    /**
     * Generic constructor with a caller-chosen taskType. Its slot layout matches cases 2 and 4;
     * case 4 passes a String[], which satisfies the Serializable owner parameter.
     */
    public NetworkTask(Object credentials, String baseUrl, Serializable owner, Object payload, Object context, Object callback, int taskType) {
        this.taskType = taskType;
        this.credentials = credentials;
        this.baseUrl = baseUrl;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
        this.callback = callback;
    }
    /**
     * Fixes taskType to 1, the recording request, and places each argument in the slot that case 1
     * casts it from.
     */
    public NetworkTask(StreamApi streamApi, Account account, ContentItem contentItem, Program program, String baseUrl, GuideActionListener guideActionListener) {
        this.taskType = 1;
        this.owner = streamApi;
        this.credentials = account;
        this.payload = contentItem;
        this.context = program;
        this.baseUrl = baseUrl;
        this.callback = guideActionListener;
    }
    /**
     * Fixes taskType to 6, the resolve request. It shares case 1's slot layout except that the
     * callback is a MultiModeHandler.
     */
    public NetworkTask(StreamApi streamApi, String baseUrl, Account account, ContentItem contentItem, Program program, MultiModeHandler multiModeHandler) {
        this.taskType = 6;
        this.owner = streamApi;
        this.baseUrl = baseUrl;
        this.credentials = account;
        this.payload = contentItem;
        this.context = program;
        this.callback = multiModeHandler;
    }
    /**
     * Fixes taskType to 5. The entry and kind strings land in owner and payload, and case 5
     * appends them as the account and device query parameters.
     */
    public NetworkTask(StreamApi streamApi, String baseUrl, Account account, String entry, String kind, PageCallback2 pageCallback) {
        this.taskType = 5;
        this.context = streamApi;
        this.baseUrl = baseUrl;
        this.credentials = account;
        this.owner = entry;
        this.payload = kind;
        this.callback = pageCallback;
    }
    @Override
    public final void run() {
        // The outer try routes every Throwable, including checked ones, through rethrow, so run
        // can propagate them despite Runnable.run declaring none.
        try {
        switch (taskType) {
            case 0: {
                Account account = (Account)credentials;
                String device = (String)owner;
                String kind = (String)payload;
                String uid = (String)context;
                String serverUrl = (String)callback;
                java.net.HttpURLConnection connection = null;
                try{
                    // Form-encoded body: each value is escaped, and action=stop marks the request
                    // as a stop report.
                    String body = "username=" + StreamApi.urlEncodeComponent((String) account.username) +
                        "&password=" + StreamApi.urlEncodeComponent((String) account.password) +
                        "&account=" + StreamApi.urlEncodeComponent(baseUrl) +
                        "&device=" + StreamApi.urlEncodeComponent(device) +
                        "&kind=" + StreamApi.urlEncodeComponent(kind) +
                        "&uid=" + StreamApi.urlEncodeComponent(uid) +
                        "&action=stop";
                    java.net.URL url = new java.net.URL(serverUrl + "/playback-stop.php");
                    connection = (java.net.HttpURLConnection) url.openConnection();
                    // Short timeouts (4 s to connect, 6 s to read) bound how long this best-effort
                    // report can block its thread.
                    connection.setConnectTimeout(4000);
                    connection.setReadTimeout(6000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("User-Agent", "InfiniteStream/0.3 Android");
                    // The try-with-resources closes the request body before the response is
                    // requested.
                    try (java.io.OutputStream outputStream = connection.getOutputStream()) {
                        outputStream.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    }
                    // Asking for the response code makes the request actually complete; the code
                    // itself is discarded.
                    connection.getResponseCode();
                } catch (Exception ignored) {
                    // Best-effort report; failures are ignored.
                } finally {
                    // Runs on both success and failure. connection stays null when building the
                    // URL or opening the connection threw before assignment.
                    if(connection!=null)connection.disconnect();
                }
                break;
            }
            case 1: {
                StreamApi streamApi = (StreamApi)owner;
                Account account = (Account)credentials;
                ContentItem contentItem = (ContentItem)payload;
                Program program = (Program)context;
                GuideActionListener guideActionListener = (GuideActionListener)callback;
                Handler mainHandler = streamApi.mainHandler;
                try {
                    // stream_id, start and stop are numbers, so they are appended without
                    // escaping, while every text value is escaped.
                    String body = "username=" + StreamApi.urlEncodeComponent((String) account.username)
                            + "&password=" + StreamApi.urlEncodeComponent((String) account.password)
                            + "&epg_id=" + StreamApi.urlEncodeComponent(contentItem.epg)
                            + "&stream_id=" + contentItem.id
                            + "&start=" + program.startTime
                            + "&stop=" + program.endTime
                            + "&title=" + StreamApi.urlEncodeComponent(program.title);
                    String response = StreamApi.httpRequestLegacy(baseUrl.concat("/record.php"), body);
                    JSONObject result = new JSONObject(response);
                    // A missing "ok" counts as false, so a reply without it is treated as a
                    // rejection.
                    if (result.optBoolean("ok", false)) {
                        String recordingId = result.optString("id", "");
                        // Success posts code 11 with the recording id, or an empty string when the
                        // server sent no id.
                        mainHandler.post(new DispatchRunnable(11, guideActionListener, recordingId));
                    } else {
                        String error = result.optString("error", "Recording rejected");
                        // Throwing here sends the server's error text through the same catch as
                        // network failures, so every failure reaches the listener as code 12.
                        throw new java.io.IOException(error);
                    }
                } catch (Exception e) {
                    mainHandler.post(new DispatchRunnable(12, guideActionListener, e));
                }
                break;
            }
            case 2: {
                StreamApi streamApi = (StreamApi)credentials;
                String username = (String)owner;
                String password = (String)payload;
                String entry = (String)context;
                ClickCallback clickCallback = (ClickCallback)callback;
                Handler mainHandler = streamApi.mainHandler;
                java.net.HttpURLConnection connection = null;
                try {
                    // Credentials travel in the query string, because this connection uses
                    // HttpURLConnection's default GET method.
                    String segmentsUrl = baseUrl + "/segments.php?username=" +
                        StreamApi.urlEncodeComponent(username) + "&password=" +
                        StreamApi.urlEncodeComponent(password) + "&entry=" +
                        StreamApi.urlEncodeComponent(entry);
                    java.net.URL url = new java.net.URL(segmentsUrl);
                    connection = (java.net.HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Accept", "application/json");
                    int responseCode = connection.getResponseCode();
                    // Only 2xx statuses are read as a body; anything else becomes an IOException.
                    if(responseCode>=200&&responseCode<300){
                        StringBuilder builder = new StringBuilder();
                        try(java.io.BufferedReader reader=new java.io.BufferedReader(new java.io.InputStreamReader(connection.getInputStream(),java.nio.charset.StandardCharsets.UTF_8))){
                            String line;
                            // readLine strips line breaks, so the JSON is joined without newlines,
                            // which does not change how JSON parses.
                            while((line=reader.readLine())!=null){
                                builder.append(line);
                            }
                        }
                        String json = builder.toString();
                        // The raw JSON text is handed to the callback under code 19 and parsed
                        // there, not here.
                        mainHandler.post(new DispatchRunnable(19, clickCallback, json));
                    }else{
                        String message = "segments HTTP " + responseCode;
                        // For example, a 404 becomes "segments HTTP 404" and reaches the callback
                        // as code 20.
                        throw new java.io.IOException(message);
                    }
                } catch (Exception e) {
                    mainHandler.post(new DispatchRunnable(20, clickCallback, e));
                } finally {
                    if(connection!=null)connection.disconnect();
                }
                break;
            }
            case 3: {
                StreamApi streamApi = (StreamApi)context;
                Account account = (Account)credentials;
                String ruleId = (String)owner;
                String serverUrl = (String)payload;
                Account seriesCallback = (Account)callback;
                Handler mainHandler = streamApi.mainHandler;
                try {
                    JSONObject request = StreamApi.buildCredentialsJson(account);
                    // baseUrl is sent as the action name here, not used as a URL.
                    request.put("action", baseUrl);
                    request.put("rule_id", ruleId);
                    String response = StreamApi.postJson(serverUrl.concat("/series_api.php"), request);
                    JSONObject result = new JSONObject(response);
                    // Unlike case 1, a reply without "ok" counts as success. For example, {}
                    // succeeds, while {"ok":false,"error":"x"} throws IOException("x").
                    if (!result.has("ok") || result.optBoolean("ok", false)) {
                        // Success carries no data, only code 9 and the callback.
                        mainHandler.post(new MainThreadDispatcher(9, seriesCallback));
                    } else {
                        String error = result.optString("error", "Series action rejected");
                        throw new java.io.IOException(error);
                    }
                } catch (Exception e) {
                    // Both server rejections and transport failures arrive as code 25 with the
                    // exception.
                    mainHandler.post(new DispatchRunnable(25, seriesCallback, e));
                }
                break;
            }
            case 4: {
                SettingsPanel settingsPanel = (SettingsPanel)credentials;
                String[] strArray = (String[])owner;
                LinearLayout linearLayout = (LinearLayout)payload;
                TextView textView = (TextView)context;
                TextView textView2 = (TextView)callback;
                // This case makes no network call and changes views directly. Android allows view
                // changes only on the thread that created the views, so this task must run there.
                WorkspaceActivity activity = settingsPanel.activity;
                // The row counts as selected when baseUrl equals the first element of the array.
                // An empty array would throw ArrayIndexOutOfBoundsException.
                boolean selected = baseUrl.equals(strArray[0]);
                // Background precedence: selected takes the subtle primary rounded drawable,
                // otherwise a focused row takes the overlay drawable, otherwise the background is
                // removed.
                linearLayout.setBackground(selected
                        ? UiStyles.createRoundedDrawable(activity, UiStyles.colorPrimarySubtle, 999f)
                        : linearLayout.isFocused()
                                ? UiStyles.createRoundedDrawable(activity, UiStyles.colorOverlay, 999f)
                                : null);
                // The first label ignores focus and only tells selected apart from unselected.
                textView.setTextColor(selected ? UiStyles.colorPrimary : UiStyles.colorWarning);
                // The second label also brightens when the row is focused but not selected.
                textView2.setTextColor(selected ? UiStyles.colorPrimary
                        : linearLayout.isFocused() ? UiStyles.colorLight : UiStyles.colorWarning);
                break;
            }
            case 5: {
                StreamApi streamApi = (StreamApi)context;
                Account account = (Account)credentials;
                String accountName = (String)owner;
                String device = (String)payload;
                PageCallback2 pageCallback = (PageCallback2)callback;
                Handler mainHandler = streamApi.mainHandler;
                try {
                    String encodedUser = StreamApi.urlEncodeComponent((String) account.username);
                    String encodedPass = StreamApi.urlEncodeComponent((String) account.password);
                    String pageUrl = baseUrl + "/live_page.php?username=" + encodedUser + "&password=" + encodedPass;
                    StringBuilder urlBuilder = new StringBuilder(pageUrl);
                    // The account and device parameters are left out entirely when null or empty,
                    // not sent as empty values.
                    if (accountName != null && !accountName.isEmpty()) {
                        urlBuilder.append("&account=");
                        urlBuilder.append(StreamApi.urlEncodeComponent(accountName));
                    }
                    if (device != null && !device.isEmpty()) {
                        urlBuilder.append("&device=");
                        urlBuilder.append(StreamApi.urlEncodeComponent(device));
                    }
                    // The null last argument means no body is sent, unlike the default case, which
                    // calls the same endpoint with a form body.
                    String response = StreamApi.httpRequestV03(5000, 10000, urlBuilder.toString(), null);
                    JSONObject page = new JSONObject(response);
                    PageResult pageResult = new PageResult();
                    // org.json's optString returns "" for missing keys, so absent fields become
                    // empty strings, not nulls.
                    pageResult.id = page.optString("name");
                    pageResult.label = page.optString("headline");
                    JSONArray bullets = page.optJSONArray("bullets");
                    if (bullets != null) {
                        for (int index = 0; index < bullets.length(); index++) {
                            // Blank bullet entries are skipped, so the entries list holds only
                            // non-empty strings in server order.
                            String bullet = bullets.optString(index);
                            if (!bullet.isEmpty()) {
                                pageResult.entries.add(bullet);
                            }
                        }
                    }
                    // Server keys map onto the differently named PageResult fields: the price line
                    // goes into language, the vault note into mimeType, the checkout URL into
                    // codecs and the short URL into uri.
                    pageResult.language = page.optString("price_line");
                    pageResult.mimeType = page.optString("vault_note");
                    pageResult.codecs = page.optString("checkout_url");
                    pageResult.uri = page.optString("short_url");
                    // email_available defaults to false when the key is absent.
                    pageResult.isDefault = page.optBoolean("email_available", false);
                    // Success posts code 8 with the filled PageResult. Any parse or network
                    // failure posts an ErrorDispatch tagged 5.
                    mainHandler.post(new MainThreadTask(8, pageCallback, pageResult));
                } catch (Exception e) {
                    mainHandler.post(new ErrorDispatch(pageCallback, e, 5));
                }
                break;
            }
            case 6: {
                StreamApi streamApi = (StreamApi)owner;
                Account account = (Account)credentials;
                ContentItem contentItem = (ContentItem)payload;
                Program program = (Program)context;
                MultiModeHandler multiModeHandler = (MultiModeHandler)callback;
                Handler mainHandler = streamApi.mainHandler;
                try {
                    String encodedUser = StreamApi.urlEncodeComponent((String) account.username);
                    String encodedPass = StreamApi.urlEncodeComponent((String) account.password);
                    String encodedEpgId = StreamApi.urlEncodeComponent(contentItem.epg);
                    long startTime = program.startTime;
                    int year = program.year;
                    int episode = program.episode;
                    int season = program.season;
                    // Title, subtitle and category are always sent escaped; the numeric fields
                    // that follow are added only when positive.
                    String resolveUrl = baseUrl + "/resolve.php?username=" + encodedUser + "&password=" + encodedPass
                            + "&epg_id=" + encodedEpgId + "&start=" + startTime
                            + "&title=" + StreamApi.urlEncodeComponent(program.title)
                            + "&subtitle=" + StreamApi.urlEncodeComponent(program.subtitle)
                            + "&category=" + StreamApi.urlEncodeComponent(program.category);
                    StringBuilder urlBuilder = new StringBuilder(resolveUrl);
                    // For example, season 2, episode 5 and year 0 append "&season=2&episode=5",
                    // and year is left out.
                    if (season > 0) {
                        urlBuilder.append("&season=");
                        urlBuilder.append(season);
                    }
                    if (episode > 0) {
                        urlBuilder.append("&episode=");
                        urlBuilder.append(episode);
                    }
                    if (year > 0) {
                        urlBuilder.append("&year=");
                        urlBuilder.append(year);
                    }
                    // Same connect timeout as case 5, but a shorter 8 s read timeout.
                    String response = StreamApi.httpRequestV03(5000, 8000, urlBuilder.toString(), null);
                    // StreamApi.parseResolveResult turns the JSON reply into a VodState, which is
                    // posted with code 7.
                    VodState resolveResult = StreamApi.parseResolveResult(new JSONObject(response));
                    mainHandler.post(new MainThreadTask(7, multiModeHandler, resolveResult));
                } catch (Exception e) {
                    // Failures reach the MultiModeHandler as an ErrorDispatch tagged 3.
                    mainHandler.post(new ErrorDispatch(multiModeHandler, e, 3));
                }
                break;
            }
            default: {
                StreamApi streamApi = (StreamApi)context;
                Account account = (Account)credentials;
                String device = (String)owner;
                String serverUrl = (String)payload;
                PageCallback2 pageCallback = (PageCallback2)callback;
                Handler mainHandler = streamApi.mainHandler;
                try {
                    String encodedUser = StreamApi.urlEncodeComponent((String) account.username);
                    String encodedPass = StreamApi.urlEncodeComponent((String) account.password);
                    // Builds a form body, not a query string. action=email_link selects this
                    // operation on the live page endpoint.
                    String body = "username=" + encodedUser + "&password=" + encodedPass + "&action=email_link";
                    StringBuilder urlBuilder = new StringBuilder(body);
                    // Here baseUrl carries the account name, and it is added only when non-empty.
                    if (baseUrl != null && !baseUrl.isEmpty()) {
                        urlBuilder.append("&account=");
                        urlBuilder.append(StreamApi.urlEncodeComponent(baseUrl));
                    }
                    if (device != null && !device.isEmpty()) {
                        urlBuilder.append("&device=");
                        urlBuilder.append(StreamApi.urlEncodeComponent(device));
                    }
                    // The body is passed as the fourth argument, which makes this a request with
                    // content, unlike case 5's null.
                    String response = StreamApi.httpRequestV03(5000, 10000, serverUrl.concat("/live_page.php"), urlBuilder.toString());
                    JSONObject result = new JSONObject(response);
                    // A missing "ok" is treated as false, and the boolean is posted with tag 5
                    // whatever its value.
                    boolean ok = result.optBoolean("ok", false);
                    mainHandler.post(new BooleanDispatch(pageCallback, ok, 5));
                } catch (Exception e) {
                    // Only exceptions reach this path, tagged 18. A server reply with ok false
                    // still goes through the BooleanDispatch above.
                    mainHandler.post(new MainThreadDispatcher(pageCallback, e, 18));
                }
            }
        }}catch(Throwable t){throw rethrow(t);}
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // without being declared. The method never returns; its RuntimeException return type only
        // lets the caller write "throw rethrow(t)".
        throw (T) thrown;
    }
}
