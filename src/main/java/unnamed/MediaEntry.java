package unnamed;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One name for two things: a media segment of a playlist (with a label and tags), and an entry
 * the app plays and keeps as JSON (kind, title, url, channel number, image, detail). Each
 * constructor fills the fields of its own kind; the others get neutral values.
 */
public final class MediaEntry extends BaseMediaEntry {
    /** An entry with nothing set. */
    public static final MediaEntry EMPTY = new MediaEntry(1, -1, "", "", "", "");

    /** A label for the media. */
    public final String label;

    /** The tags of the media. */
    public final ByteStrings tags;

    public final int kind;
    public final String title;
    public final int channelNumber;
    public final String imageUrl;
    public final String detail;

    /** Creates a new instance. */
    public MediaEntry(
            String url,
            MediaEntry tagItem,
            String label,
            long durationUs,
            int version,
            long byteRangeOffset,
            DrmInitData drmInitData,
            String initializationUrl,
            String mapUri,
            long mapByteRangeOffset,
            long mapByteRangeLength,
            boolean hasDiscontinuitySequence,
            List tags) {
        // label is not passed to the superclass. It is kept only in this class.
        super(
                url,
                tagItem,
                durationUs,
                version,
                byteRangeOffset,
                drmInitData,
                initializationUrl,
                mapUri,
                mapByteRangeOffset,
                mapByteRangeLength,
                hasDiscontinuitySequence);
        this.label = label;
        this.tags = ByteStrings.copyOf(tags);
        // A segment is no playable entry: its title is its label and it has no channel.
        this.kind = 0;
        this.title = label;
        this.channelNumber = -1;
        this.imageUrl = "";
        this.detail = "";
    }

    /** Creates an entry without a parent entry, label or tags. */
    public MediaEntry(
            long mapByteRangeOffset, long mapByteRangeLength, String url, String initializationUrl, String mapUri) {
        // Note the argument order: the two map-range longs come first, then url, initializationUrl
        // and mapUri. The full constructor orders them differently, and swapped longs or Strings
        // still compile.
        this(
                url,
                null,
                "",
                0L,
                -1,
                -9223372036854775807L,
                null,
                initializationUrl,
                mapUri,
                mapByteRangeOffset,
                mapByteRangeLength,
                false,
                ClockSource.EMPTY);
    }

    public MediaEntry(int kind, int channelNumber, String title, String url,
               String imageUrl, String detail) {
        super(url != null ? url : "", null, 0L, 0, 0L, null, null, null, 0L, -1L, false);
        this.label = "";
        this.tags = ByteStrings.copyOf(Collections.emptyList());
        // 0 is not a valid kind; fall back to live.
        this.kind = kind == 0 ? 1 : kind;
        this.title = title != null ? title : "";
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
