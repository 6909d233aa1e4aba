/*
 * Runs one of two network calls off the main thread for a StreamApi; kind selects which one, and
 * each constructor fixes kind. Kind 0 posts a JSON request with the account's credentials, a tier,
 * an amount and an optional pin, and treats a response without a true success flag as a failure.
 * Kind 1 builds a streams query from the account and a PlayInfo, then parses the returned
 * candidates into VideoTrack objects inside a TrackSet. Both kinds report their result or any
 * exception on the StreamApi's main handler.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StreamRequestTask implements Runnable {
  /**
   * Is 0 for the request built by the first constructor and 1 for the lookup built by the second;
   * run treats any nonzero value as the lookup.
   */
  public final int kind;

  /**
   * The remaining fields mean different things per kind. For kind 0, extra is the URL base, target
   * the tier and episode the amount. For kind 1, extra is the PlayInfo, target the URL base,
   * detail a title and episode a year.
   */
  public final Object callback;
  public final String target;
  public final Object owner;
  public final int episode;
  public final String detail;
  public final Account account;
  public final Object extra;

  /**
   * Builds a kind 0 task: baseUrl is stored in target and sent as the tier, title is stored in
   * extra and becomes the URL base, season is sent as delta_usd, and type is the pin.
   */
  public StreamRequestTask(StreamApi owner, String baseUrl, int season, Account account, String type, String title, RailSelectionListener callback) {
    this.kind = 0;
    this.owner = owner;
    this.target = baseUrl;
    this.episode = season;
    this.account = account;
    this.detail = type;
    this.extra = title;
    this.callback = callback;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    Object callback = this.callback;
    int episode = this.episode;
    String detail = this.detail;
    Object extra = this.extra;
    Account account = this.account;
    String target = this.target;
    Object owner = this.owner;
    switch (kind) {
      case 0: {
        StreamApi api = (StreamApi) owner;
        String baseUrl = (String) extra;
        RailSelectionListener listener = (RailSelectionListener) callback;
        Handler handler = api.mainHandler;
        try {
          JSONObject body = new JSONObject();
          body.put("action", "intent");
          body.put("tier", target);
          body.put("delta_usd", episode);
          body.put("username", (String) account.first);
          body.put("password", (String) account.second);
          String pin = detail;
          // A null pin is replaced only in the body; postJsonWithPin still receives the original,
          // possibly null, pin.
          body.put("pin", pin != null ? pin : "");
          String response = StreamApi.postJsonWithPin(baseUrl.concat(""), body, pin);
          JSONObject json = new JSONObject(response);
          // A response whose flag is missing or false becomes an IOException with the server's
          // error text or a default message, so it takes the same failure path as network errors.
          if (!json.optBoolean("", false)) {
            String error = json.optString("error", "Purchase intent rejected");
            throw new IOException(error);
          }
          // Both outcomes are posted to mainHandler, so the listener runs on that handler's thread
          // rather than this worker thread.
          handler.post(new ListenerNotifyTask(listener));
        } catch (Exception e) {
          handler.post(new ListenerNotifyTask(listener, e));
        }
        break;
      }
      default: {
        StreamApi api = (StreamApi) owner;
        PlayInfo info = (PlayInfo) extra;
        Provider2 provider = (Provider2) callback;
        Handler handler = api.mainHandler;
        try {
          String encUser = StreamApi.urlEncodeComponent((String) account.first);
          String encPass = StreamApi.urlEncodeComponent((String) account.second);
          String type = (String) info.mediaType;
          int megaId = info.megaId;
          int trexId = info.trexId;
          int episodeVal = info.episode;
          int seasonVal = info.season;
          String titleVal = (String) info.title;
          // String values, here and in the optional parameters below, are URL-encoded; numbers are
          // appended as they are.
          String urlStr = target + "/streams.php?username=" + encUser + "&password=" + encPass
              + "&type=" + StreamApi.urlEncodeComponent(type);
          StringBuilder sb = new StringBuilder(urlStr);
          if (!titleVal.isEmpty()) sb.append("").append(StreamApi.urlEncodeComponent(titleVal));
          // Optional parameters are added only when set: numbers must be above zero and strings
          // non-empty, so a zero season or episode is left out of the query.
          if (seasonVal > 0) sb.append("").append(seasonVal);
          if (episodeVal > 0) sb.append("").append(episodeVal);
          if (trexId > 0) sb.append("&trex_id=").append(trexId);
          if (megaId > 0) sb.append("&mega_id=").append(megaId);
          if (detail != null && !detail.isEmpty()) sb.append("&title=").append(StreamApi.urlEncodeComponent(detail));
          if (episode > 0) sb.append("&year=").append(episode);
          String responseStr = StreamApi.httpRequestV03(5000, 60000, sb.toString(), null);
          JSONObject json = new JSONObject(responseStr);
          ArrayList<VideoTrack> candidates = new ArrayList<>();
          JSONArray arr = json.optJSONArray("candidates");
          // A missing candidates array leaves the list empty instead of failing.
          if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
              JSONObject c = arr.getJSONObject(i);
              // An explicit JSON null and a missing quality both become -1; tier defaults to 0 and
              // the flags to false.
              int quality = c.isNull("quality") ? -1 : c.optInt("quality", -1);
              int tier = c.optInt("tier", 0);
              String source = c.optString("source");
              boolean cached = c.optBoolean("cached", false);
              String streamUrl = c.optString("url");
              boolean needsDetail = c.optBoolean("needs_detail", false);
              candidates.add(new VideoTrack(tier, source, quality, cached, streamUrl, needsDetail));
            }
          }
          // fourk_available has three states: null when the key is absent or JSON null, otherwise
          // its boolean.
          Boolean fourK = json.isNull("fourk_available") ? null : json.optBoolean("fourk_available", false);
          boolean entitled = json.optBoolean("entitled", false);
          String ttype = json.optString("");
          TrackSet trackSet = new TrackSet(entitled, fourK, ttype, candidates);
          handler.post(new MainThreadTask(6, provider, trackSet));
        } catch (Exception e) {
          handler.post(new MainThreadDispatcher(provider, e, 15));
        }
        break;
      }
    }
  }

  /**
   * Builds a kind 1 task: type is stored in detail and sent as the title parameter, and episode is
   * sent as the year parameter.
   */
  public StreamRequestTask(StreamApi owner, String baseUrl, Account account, PlayInfo info, String type, int episode, Provider2 provider) {
    this.kind = 1;
    this.owner = owner;
    this.target = baseUrl;
    this.account = account;
    this.extra = info;
    this.detail = type;
    this.episode = episode;
    this.callback = provider;
  }
}
