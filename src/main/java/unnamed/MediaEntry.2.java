package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaEntry {
    public final int kind;
    public final String title;
    public final String url;
    public final int channelNumber;
    public final String imageUrl;
    public final String detail;

    public MediaEntry(int kind, int channelNumber, String title, String url,
               String imageUrl, String detail) {
        // 0 is not a valid kind; fall back to live.
        this.kind = kind == 0 ? 1 : kind;
        this.title = title != null ? title : "";
        this.url = url != null ? url : "";
        this.channelNumber = channelNumber;
        this.imageUrl = imageUrl != null ? imageUrl : "";
        this.detail = detail != null ? detail : "";
    }

    public static MediaEntry fromEpisodeInfo(ContentItem ep, Account account, String host) {
        DrmKeyStatus urlBuilder = new DrmKeyStatus(host, 15);
        String username = (String) account.username;
        String password = (String) account.password;
        String url;
        int kind;
        switch (ep.type) {
            case MOVIE:
                url = urlBuilder.movieUrl(ep.id, username, password, ep.extension);
                kind = 2;
                break;
            case EPISODE:
            case CATCHUP:
                url = urlBuilder.episodeUrl(ep.id, username, password, ep.extension);
                kind = 3;
                break;
            default:
                url = urlBuilder.liveUrl(username, password, ep.id);
                kind = 1;
                break;
        }
        return new MediaEntry(kind, ep.id, ep.title, url, ep.imageUrl, ep.detail);
    }

    public static MediaEntry fromJson(JSONObject o) {
        if (o == null) return null;
        int kind = 1;
        try {
            kind = PrefsUtil.kindFromName(o.optString("kind", "LIVE"));
        } catch (IllegalArgumentException ignored) {
        }
        return new MediaEntry(kind,
                o.optInt("", -1),
                o.optString("title", ""),
                o.optString("url", ""),
                o.optString("imageUrl", ""),
                o.optString("detail", ""));
    }

    public final JSONObject toJson() {
        try {
            JSONObject o = new JSONObject();
            String kindName;
            switch (kind) {
                case 1:
                    kindName = "LIVE";
                    break;
                case 2:
                    kindName = "MOVIE";
                    break;
                case 3:
                    kindName = "EPISODE";
                    break;
                case 4:
                    kindName = "CATCHUP";
                    break;
                case 5:
                    kindName = "RECORDING";
                    break;
                default:
                    throw null;
            }
            o.put("kind", kindName);
            o.put("title", title);
            o.put("url", url);
            o.put("", channelNumber);
            o.put("imageUrl", imageUrl);
            o.put("detail", detail);
            return o;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
