/*
 * A multipurpose holder: each constructor sets an integer kind and fills the four Object slots,
 * first to fourth, with its own dependencies, and each method casts those slots back to the types
 * its matching constructor stored, so calling a method on an instance built for another kind fails
 * at a cast or on a null slot. The instance built from a PreferenceStore fetches over HTTP with
 * retries, gzip and host failover, fans per-category loads out over an executor and posts results
 * to the main thread through a Handler. The instance built from a WorkspaceActivity exports
 * favorites, history, progress and preferences to versioned JSON and restores them. Other kinds
 * decode bitmap subtitle sections into cues, register key primitives grouped by output prefix,
 * validate key size, tag size and hash type, gather media route data into a Bundle, and match
 * recordings against a program.
 */
package unnamed;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.solmedor.player.data.XtreamContentType;
import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsRepository implements ResultCallback8, SubtitleDecoder, MediaTimeline {

	/**
	 * Set once by the constructor that built the instance; only toString reads it, where kind 14
	 * gets a custom text.
	 */
	public final int kind;
	/**
	 * The four slots have no fixed type; their meaning depends on the constructor, and a slot a
	 * constructor does not set stays null until a method or caller fills it.
	 */
	public Object first;
	public Object second;
	public Object third;
	public Object fourth;

    /**
     * Builds kind 7: every entry of the table's vector at field 6 gets its codepoint written into
     * the char array in second and is inserted into the KeyTreeNode in third. For a vector of 3
     * entries, second becomes char[6] and entry 1's codepoint lands at indices 2 and 3; a
     * codepoint in the basic plane fills only the first of its two chars.
     */
    public SettingsRepository(Typeface typeface, FlatBufferTable flatBufferTable) {
        this.kind = 7;
        this.fourth = typeface;
        this.first = flatBufferTable;
        this.third = new KeyTreeNode(1024);
        // A zero offset means the field is absent, so the vector length falls back to 0 and the
        // char array is empty.
        int m = flatBufferTable.getOffset(6);
        int length;
        if (m != 0) {
            int vectorOffset = m + flatBufferTable.position;
            // The int stored at the field is an offset relative to its own position; adding
            // vectorOffset gives the vector start, whose first int is the element count.
            int vectorStart = flatBufferTable.buffer.getInt(vectorOffset) + vectorOffset;
            length = flatBufferTable.buffer.getInt(vectorStart);
        } else {
            length = 0;
        }
        this.second = new char[length * 2];
        // Repeats the same lookup to get the loop bound, which equals the length used to size
        // second.
        int m2 = flatBufferTable.getOffset(6);
        int i;
        if (m2 != 0) {
            int vectorOffset = m2 + flatBufferTable.position;
            int vectorStart = flatBufferTable.buffer.getInt(vectorOffset) + vectorOffset;
            i = flatBufferTable.buffer.getInt(vectorStart);
        } else {
            i = 0;
        }
        for (int i2 = 0; i2 < i; i2++) {
            FlatVectorEntry flatVectorEntry = new FlatVectorEntry(this, i2);
            FlatFieldReader codepointReader = flatVectorEntry.getReader();
            // Field 4 of each entry holds its codepoint; an absent field yields codepoint 0.
            int codepointOffset = codepointReader.getOffset(4);
            Character.toChars(codepointOffset != 0 ? codepointReader.buffer.getInt(codepointOffset + codepointReader.position) : 0, (char[]) this.second, i2 * 2);
            FlatFieldReader reader = flatVectorEntry.getReader();
            int m3 = reader.getOffset(16);
            int length2;
            if (m3 != 0) {
                int vectorOffset = m3 + reader.position;
                int vectorStart = reader.buffer.getInt(vectorOffset) + vectorOffset;
                length2 = reader.buffer.getInt(vectorStart);
            } else {
                length2 = 0;
            }
            // An entry whose field-16 vector is absent or empty is rejected: the error is logged
            // and throw null raises a NullPointerException, ending construction.
            if (!(length2 > 0)) {
                Logger3.logError("invalid metadata codepoint length");
                throw null;
            }
            KeyTreeNode keyTreeNode = (KeyTreeNode) this.third;
            FlatFieldReader reader2 = flatVectorEntry.getReader();
            int m4 = reader2.getOffset(16);
            int length3;
            if (m4 != 0) {
                int vectorOffset = m4 + reader2.position;
                int vectorStart = reader2.buffer.getInt(vectorOffset) + vectorOffset;
                length3 = reader2.buffer.getInt(vectorStart);
            } else {
                length3 = 0;
            }
            // Inserts the entry over indices 0 to length3 - 1 of its field-16 vector; a vector of
            // length 2 gives the range 0 to 1.
            keyTreeNode.insert(flatVectorEntry, 0, length3 - 1);
        }
    }

	/**
	 * Form-encodes a query value as UTF-8, so "a b&c" becomes "a+b%26c". A null value encodes as
	 * the empty string, and any exception from the encoder also yields an empty string instead of
	 * propagating.
	 */
	public static String urlEncode(String value) {
        try {
            String encode = value;
            if (encode == null) {
                encode = "";
            }
            return URLEncoder.encode(encode, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fetches a URL through the retry loop and casts the parser's result to String; failures
     * surface as the IOException from fetchWithRetry.
     */
    public static String fetchString(String str) {
        return (String) fetchWithRetry(str, new StringParser(10));
    }

    /**
     * Makes at most 3 attempts. Only a SocketTimeoutException, an EOFException or an
     * HttpStatusException with a retryable status is retried, after sleeping i * 300 ms, so 300 ms
     * after the first failure and 600 ms after the second; any other IOException is thrown at
     * once, and a failure on the third attempt is thrown as is. Exceptions that are not
     * IOExceptions pass straight out of the parser.
     */
    public static Object fetchWithRetry(String str, TextParser textParser) {
        try {
            IOException lastError = null;
            for (int i = 1; i <= 3; i++) {
                try {
                    return fetchParsed(str, textParser);
                } catch (IOException e) {
                    lastError = e;
                    if (i == 3) {
                        break;
                    } else if ((e instanceof SocketTimeoutException) || (e instanceof EOFException) || ((e instanceof HttpStatusException) && isRetryableStatus(((HttpStatusException) e).statusCode))) {
                        try {
                            Thread.sleep(i * 300);
                        } catch (InterruptedException interrupted) {
                            // Restores the interrupt flag before turning the interruption into an
                            // IOException, so callers further up can still see that the thread was
                            // interrupted.
                            Thread.currentThread().interrupt();
                            throw new IOException("Request retry interrupted", interrupted);
                        }
                    } else {
                        throw e;
                    }
                }
            }
            // Reached only through the break on the third attempt, so lastError is set; the
            // generic IOException is a fallback.
            throw lastError != null ? lastError : new IOException("Request failed");
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown unchanged through sneakyThrow, so callers receive
            // the real IOException even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 408 (request timeout), 429 (too many requests) and every 5xx status count as transient; 4xx
     * statuses such as 404 do not.
     */
    private static boolean isRetryableStatus(int statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode >= 500;
    }

    /**
     * Issues a single GET with an 8 s connect timeout and a 20 s read timeout and asks for gzip. A
     * 2xx body is decoded as UTF-8 and handed to the parser; any other status drains the error
     * body and throws HttpStatusException carrying the code, which fetchWithRetry and
     * isRetryableError then classify.
     */
    public static Object fetchParsed(String url, TextParser textParser) throws IOException {
        SystemClock.elapsedRealtime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("User-Agent", "StreamClient/0.1 Android");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        int responseCode = connection.getResponseCode();
        SystemClock.elapsedRealtime();
        if (responseCode >= 200 && responseCode < 300) {
            String contentEncoding = connection.getContentEncoding();
            InputStream inputStream = connection.getInputStream();
            // Stream chain: 64 KiB buffer, wrapper, gzip inflation only when the server reports
            // gzip encoding, then a second wrapper under the UTF-8 reader.
            FilterInputStream bufferedStream = new WrappingInputStream(new BufferedInputStream(inputStream, 65536));
            FilterInputStream bodyStream = "gzip".equalsIgnoreCase(contentEncoding) ? new GZIPInputStream(bufferedStream, 32768)
                    : bufferedStream;
            WrappingInputStream wrappedStream = new WrappingInputStream(bodyStream);
            InputStreamReader reader = new InputStreamReader(wrappedStream, StandardCharsets.UTF_8);
            Object result;
            try {
                result = textParser.parse(reader);
                // Drain whatever the parser left unread
                char[] buffer = new char[2048];
                try {
                    // Errors while draining are ignored so a successful parse result is still
                    // returned.
                    while (reader.read(buffer) != -1) {}
                } catch (IOException e) {}
                SystemClock.elapsedRealtime();
            } finally {
                try {
                    // Closing in finally releases the stream even when the parser throws; the
                    // parser's exception then propagates.
                    reader.close();
                } catch (IOException e) {}
            }
            return result;
        }
        InputStream errorStream = connection.getErrorStream();
        InputStream stream;
        // A failed response may have no error body, in which case an empty stream stands in so the
        // drain and close below still run.
        if (errorStream == null) {
            stream = new ByteArrayInputStream(new byte[0]);
        } else {
            stream = new BufferedInputStream(errorStream, 65536);
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                stream = new GZIPInputStream(stream, 32768);
            }
        }
        byte[] buffer = new byte[4096];
        try {
            // Reading the error body to its end before closing follows the same drain pattern as
            // the success path; read errors here are swallowed so the status exception is always
            // the one thrown.
            while (stream.read(buffer) != -1) {}
        } catch (IOException e) {
        } finally {
            try {
                stream.close();
            } catch (IOException e) {}
        }
        throw new HttpStatusException(responseCode);
    }

	/**
	 * Walks the cause chain and stops at the first link that decides: an HttpStatusException
	 * decides by its status (408, 429 or 5xx), and a timeout, unknown host, refused or unroutable
	 * connection, other socket error, SSL error or EOF returns true. An IOException wrapping a
	 * ConnectException gives true, while a wrapper around an HttpStatusException with 404 gives
	 * false; a chain with neither gives false.
	 */
	public static boolean isRetryableError(Exception th) {
        Throwable cause = th;
        while (cause != null) {
            if (!(cause instanceof HttpStatusException)) {
                if (!(cause instanceof SocketTimeoutException) && !(cause instanceof UnknownHostException) && !(cause instanceof ConnectException) && !(cause instanceof NoRouteToHostException) && !(cause instanceof SocketException) && !(cause instanceof SSLException) && !(cause instanceof EOFException)) {
                    cause = cause.getCause();
                } else {
                    return true;
                }
            } else {
                int i = ((HttpStatusException) cause).statusCode;
                return i == 408 || i == 429 || i >= 500;
            }
        }
        return false;
    }

    /**
     * Converts a JSON array into ContentItems of the given type. A null array yields an empty list
     * and non-object entries are skipped; missing fields take defaults, so {"id":7} becomes title
     * "Untitled", id 7, empty category, image and detail, and extension "mp4".
     */
    public static ArrayList parseContentItems(XtreamContentType xtreamContentType, JSONArray items) {
        ArrayList arrayList = new ArrayList();
        if (items != null) {
            int i = 0;
            while (i < items.length()) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    arrayList.add(new ContentItem(xtreamContentType, item.optString("title", "Untitled"), item.optInt("id", -1), item.optString("categoryId", ""), item.optString("imageUrl", ""), item.optString("detail", ""), item.optString("ext", "mp4")));
                }
                i++;
            }
        }
        return arrayList;
    }

    /**
     * Writes the same six keys that parseContentItems reads, so a list written here and parsed
     * back keeps its field values.
     */
    public static JSONArray contentItemsToJson(ArrayList arrayList) throws JSONException {
        JSONArray items = new JSONArray();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ContentItem contentItem = (ContentItem) it.next();
            JSONObject item = new JSONObject();
            item.put("title", contentItem.title);
            item.put("id", contentItem.id);
            item.put("categoryId", contentItem.categoryId);
            item.put("imageUrl", contentItem.imageUrl);
            item.put("detail", contentItem.detail);
            item.put("ext", contentItem.ext);
            items.put(item);
        }
        return items;
    }

	/**
	 * Builds a kind-3 metadata holder: first image URL, second plot, third duration, fourth date,
	 * all defaulting to "". The item's imageUrl field may carry a JSON object; text starting with
	 * "{" after trimming is parsed, and any other non-blank text is used directly as the image.
	 */
	public static SettingsRepository fromContentItem(ContentItem programInfo) {
        SettingsRepository metadata = new SettingsRepository(3, false);
        metadata.first = "";
        metadata.second = "";
        metadata.third = "";
        metadata.fourth = "";
        String imageUrl = programInfo.imageUrl;
        if (imageUrl == null || !imageUrl.trim().startsWith("{")) {
            if (StringUtils.hasText(imageUrl)) {
                metadata.first = imageUrl;
            }
            return metadata;
        }
        try {
            JSONObject details = new JSONObject(imageUrl);
            metadata.first = details.optString("movie_image", "");
            // Falls back from plot to overview, and below from air_date to releasedate, so
            // whichever key the server sent is used.
            metadata.second = details.optString("plot", details.optString("overview", ""));
            metadata.third = details.optString("duration", "");
            metadata.fourth = details.optString("air_date", details.optString("releasedate", ""));
            return metadata;
        } catch (Exception e) {
            // Only the JSONObject constructor can throw here, so on malformed JSON all four fields
            // remain "".
            return metadata;
        }
    }

	/**
	 * Adds to the control-filter list in third (kind 6). A null list is only logged; null filters
	 * and filters already present by equals are skipped, so order of first appearance is kept.
	 */
	public final void addControlFilters(ArrayList arrayList) {
        if (arrayList == null) {
            Logger3.logError("filters must not be null");
        } else if (!((ArrayList) arrayList).isEmpty()) {
            for (Object obj : arrayList) {
                IntentFilter intentFilter = (IntentFilter) obj;
                if (intentFilter != null && !((ArrayList) this.third).contains(intentFilter)) {
                    ((ArrayList) this.third).add(intentFilter);
                }
            }
        }
    }

    /**
     * Expects first to be a channel ContentItem, second a Program, third a one-element String
     * array and fourth the button TextView. The first recording on the same channel whose status
     * is queued or recording and whose span overlaps the program wins: its id goes into the array
     * and the button shows a stop label, localized when LocaleFlags.arabic is set.
     */
    @Override
    public final void onSuccess(Object obj) {
        for (RecordingItem recording : (List<RecordingItem>) obj) {
            if (recording.channelId != ((ContentItem) this.first).id) {
                continue;
            } else {
                String str = recording.status;
                if ("queued".equals(str) || "recording".equals(str)) {
                    // Strict overlap test: for a program from 100 to 200, a recording from 150 to
                    // 250 matches, but one from 200 to 300 does not because its start equals the
                    // program end.
                    if (recording.startSec < ((Program) this.second).endTime && recording.endSec > ((Program) this.second).startTime) {
                        ((String[]) this.third)[0] = recording.id;
                        ((TextView) this.fourth).setText(LocaleFlags.arabic ? "إيقاف التسجيل" : "Stop recording");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Failures are ignored, leaving the array slot and the button text as they were.
     */
    @Override
    public final void onError(Exception exc) {
    }

	/**
	 * Appends ids to the list in second, skipping duplicates. An empty or null id logs an error
	 * and stops the loop, so for ["a", "", "b"] only "a" is added.
	 */
	public final void addGroupMemberIds(ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            for (Object obj : arrayList) {
                String str = (String) obj;
                ArrayList arrayList2 = (ArrayList) this.second;
                if (!TextUtils.isEmpty(str)) {
                    if (!arrayList2.contains(str)) {
                        arrayList2.add(str);
                    }
                } else {
                    Logger3.logError("groupMemberId must not be empty");
                    return;
                }
            }
        }
    }

	/**
	 * Registers a key primitive in the kind-10 map in second, grouped by the key's output-prefix
	 * bytes. A null map is treated as already built; entries need at least one primitive and an
	 * ENABLED status. When z is true the entry also becomes the primary in third, which can be set
	 * only once.
	 */
	public final void addKeyPrimitive(Object obj, Object obj2, KeyTemplate2 keyTemplate2, boolean z) throws GeneralSecurityException {
        if ((ConcurrentHashMap) this.second == null) {
            Logger3.logInfo("addPrimitive cannot be called after build");
        } else if (obj == null && obj2 == null) {
            Logger3.logWarning("at least one of the `fullPrimitive` or `primitive` must be set");
        } else if (keyTemplate2.getStatus() != KeyStatusType.ENABLED) {
            Logger3.logWarning("only ENABLED key is allowed");
        } else {
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.second;
            Integer valueOf = keyTemplate2.getId();
            // Keys with the RAW output-prefix type are registered without an id in the template
            // passed to the policy lookup.
            if (keyTemplate2.getOutputPrefixType() == OutputPrefixType.RAW) {
                valueOf = null;
            }
            AccessPolicy primitiveSet = PrimitiveRegistry2.GLOBAL.getPolicy(KeyTemplateFactory.create(keyTemplate2.getTemplate().getTypeUrl(), keyTemplate2.getTemplate().getValue(), keyTemplate2.getTemplate().getFormat(), keyTemplate2.getOutputPrefixType(), valueOf));
            int ordinal = keyTemplate2.getOutputPrefixType().ordinal();
            byte[] array = null;
            // The prefix is one marker byte followed by the id as a big-endian int: ordinal 1 uses
            // marker 1, ordinals 2 and 4 use marker 0, ordinal 3 uses no prefix at all. For id
            // 0x01020304 and ordinal 1 the bytes are 01 01 02 03 04; ordinal 0 or above 4 logs and
            // registers nothing.
            if (ordinal == 1) {
                array = ByteBuffer.allocate(5).put((byte) 1).putInt(keyTemplate2.getId()).array();
            } else if (ordinal == 2) {
                array = ByteBuffer.allocate(5).put((byte) 0).putInt(keyTemplate2.getId()).array();
            } else if (ordinal == 3) {
                array = StringUtils.EMPTY_BYTES;
            } else if (ordinal != 4) {
                Logger3.logWarning("unknown output prefix type");
                return;
            } else {
                array = ByteBuffer.allocate(5).put((byte) 0).putInt(keyTemplate2.getId()).array();
            }
            KeyEntry keyEntry = new KeyEntry(obj, obj2, array, keyTemplate2.getStatus(), keyTemplate2.getOutputPrefixType(), keyTemplate2.getId(), keyTemplate2.getTemplate().getTypeUrl(), primitiveSet);
            ArrayList entries = new ArrayList();
            entries.add(keyEntry);
            byte[] identifier = keyEntry.identifier;
            // The identifier is copied so the map key does not share the entry's array.
            KeyIdentifier keyIdentifier = new KeyIdentifier(identifier != null ? Arrays.copyOf(identifier, identifier.length) : null);
            // The first put stores a one-entry list; if a list already existed for that prefix,
            // the second put replaces it with the old entries plus the new one, so keys sharing a
            // prefix accumulate in insertion order.
            List list = (List) concurrentHashMap.put(keyIdentifier, Collections.unmodifiableList(entries));
            if (list != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(list);
                arrayList.add(keyEntry);
                concurrentHashMap.put(keyIdentifier, Collections.unmodifiableList(arrayList));
            }
            if (!z) {
                return;
            }
            if (((KeyEntry) this.third) != null) {
                Logger3.logInfo("you cannot set two primary primitives");
            } else {
                this.third = keyEntry;
            }
        }
    }

	/**
	 * Returns null, after logging, when key size (first), tag size (second), hash type (third) or
	 * variant (fourth) is missing. Present values are range-checked by throwing: key size at least
	 * 16 bytes, tag size at least 10 bytes and no more than the hash output, so SHA256 accepts tag
	 * sizes 10 to 32 and rejects 33.
	 */
	public final AesGcmParams buildKeyParams() throws GeneralSecurityException {
        if ((Integer) this.first == null) {
            Logger3.logWarning("key size is not set");
            return null;
        } else if ((Integer) this.second == null) {
            Logger3.logWarning("tag size is not set");
            return null;
        } else if ((DrmKeyStatus) this.third == null) {
            Logger3.logWarning("hash type is not set");
            return null;
        } else if ((DrmKeyStatus) this.fourth != null) {
            if (((Integer) this.first).intValue() < 16) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", (Integer) this.first));
            }
            int intValue = ((Integer) this.second).intValue();
            DrmKeyStatus drmKeyStatus = (DrmKeyStatus) this.third;
            if (intValue < 10) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", (Integer) this.second));
            } else if (drmKeyStatus == DrmKeyStatus.SHA1) {
                if (intValue > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", (Integer) this.second));
                }
            } else if (drmKeyStatus == DrmKeyStatus.SHA224) {
                if (intValue > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", (Integer) this.second));
                }
            } else if (drmKeyStatus == DrmKeyStatus.SHA256) {
                if (intValue > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", (Integer) this.second));
                }
            } else if (drmKeyStatus == DrmKeyStatus.SHA384) {
                if (intValue > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", (Integer) this.second));
                }
            } else if (drmKeyStatus != DrmKeyStatus.SHA512) {
                Logger3.logWarning("unknown hash type; must be SHA256, SHA384 or SHA512");
                return null;
            } else if (intValue > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", (Integer) this.second));
            }
            // The variant from fourth is passed before the hash type from third, matching the
            // order AesGcmParams takes here.
            return new AesGcmParams((Integer) this.first, (Integer) this.second, (DrmKeyStatus) this.fourth, (DrmKeyStatus) this.third);
        } else {
            Logger3.logWarning("variant is not set");
            return null;
        }
    }

    /**
     * Writes the kind-6 collections into the Bundle held in first and wraps it. The lists are
     * copied, so later edits to second, third or fourth do not change this bundle, but repeated
     * calls overwrite the keys in the same shared Bundle.
     */
    public final BackupBundle toBundle() {
        Bundle bundle = (Bundle) this.first;
        bundle.putParcelableArrayList("controlFilters", new ArrayList((ArrayList) this.third));
        bundle.putStringArrayList("groupMemberIds", new ArrayList<>((ArrayList) this.second));
        bundle.putStringArrayList("allowedPackages", new ArrayList<>((HashSet) this.fourth));
        return new BackupBundle(bundle);
    }

    /**
     * Builds a new kind-15 instance on every call by asking each of the four held providers for
     * its current value; third is itself cast to KeysetManager before its get is called.
     */
    @Override
    public final Object get() {
        return new SettingsRepository((Executor) ((ValueProvider) this.first).get(), (ServiceProvider) ((ValueProvider) this.second).get(), (KeysetManager) ((KeysetManager) this.third).get(), (ServiceProvider) ((ValueProvider) this.fourth).get(), 15);
    }

    /**
     * Exports the kind-1 state as version-1 JSON with favorites and history keyed by content type
     * name, the progress entries, and a settings object. Defaults here match those used by
     * restoreBackup, so a setting that was never stored restores to the same value. The result is
     * indented by 2 spaces.
     */
    public final String toBackupJson() throws JSONException {
        AppSettings settings = (AppSettings) this.fourth;
        JSONObject backup = new JSONObject();
        backup.put("version", 1);
        JSONObject favorites = new JSONObject();
        JSONObject history = new JSONObject();
        for (XtreamContentType type : XtreamContentType.values()) {
            favorites.put(type.name(), contentItemsToJson(((ContentStore) this.first).loadItems(type)));
            history.put(type.name(), contentItemsToJson(((ContentStore) this.second).loadItems(type)));
        }
        backup.put("favorites", favorites);
        backup.put("history", history);
        JSONArray progress = new JSONArray();
        Iterator it = ((ContentStore) this.third).loadProgress().iterator();
        while (it.hasNext()) {
            progress.put((JSONObject) it.next());
        }
        backup.put("progress", progress);
        JSONObject settingsJson = new JSONObject();
        SharedPreferences sharedPreferences = settings.prefs;
        SharedPreferences sharedPreferences2 = settings.prefs;
        settingsJson.put("startupHome", sharedPreferences.getBoolean("startup_home", true));
        settingsJson.put("videoPreviewsEnabled", sharedPreferences2.getBoolean("video_previews_enabled", true));
        settingsJson.put("autoPlayNextEpisode", sharedPreferences2.getBoolean("auto_play_next", true));
        settingsJson.put("highContrastFocus", sharedPreferences2.getBoolean("high_contrast_focus", true));
        settingsJson.put("playbackQuality", sharedPreferences2.getString("playback_quality", "Auto"));
        settingsJson.put("aspectRatio", sharedPreferences2.getString("aspect_ratio", "Fit"));
        settingsJson.put("matchFrameRate", sharedPreferences2.getBoolean("match_frame_rate", false));
        settingsJson.put("stayNearLive", sharedPreferences2.getBoolean("stay_near_live", true));
        settingsJson.put("tunneledPlayback", sharedPreferences2.getBoolean("tunneled_playback", false));
        settingsJson.put("liveBuffer", settings.getLiveBuffer());
        settingsJson.put("audioDecoder", settings.getAudioDecoder());
        settingsJson.put("audioDelayMs", sharedPreferences2.getInt("audio_delay_ms", 0));
        // The backup key recentChannelsCount maps to the preference recent_items_count;
        // restoreBackup uses the same pairing.
        settingsJson.put("recentChannelsCount", sharedPreferences2.getInt("recent_items_count", 15));
        settingsJson.put("dimUpcomingProgram", sharedPreferences2.getBoolean("dim_upcoming_program", true));
        ArrayList stringList = settings.getStringList("detail_button_order");
        // An empty stored order is exported as the full default order, so a backup always lists
        // every button.
        if (stringList.isEmpty()) {
            stringList = new ArrayList(AppSettings.DEFAULT_BUTTON_ORDER);
        }
        settingsJson.put("detailButtonOrder", new JSONArray(stringList));
        // Hidden buttons pass through a LinkedHashSet, dropping duplicates while keeping
        // first-seen order.
        settingsJson.put("hiddenDetailButtons", new JSONArray(new LinkedHashSet(settings.getStringList("detail_hidden_buttons"))));
        JSONObject hiddenSections = new JSONObject();
        for (XtreamContentType type2 : XtreamContentType.values()) {
            hiddenSections.put(type2.name(), new JSONArray(settings.hiddenCategories(type2)));
        }
        settingsJson.put("hiddenSections", hiddenSections);
        backup.put("settings", settingsJson);
        return backup.toString(2);
    }

    /**
     * Loads categories and their items for one content type using the kind-17 pools. The category
     * list comes from the portal with URL-encoded credentials; each category then gets an
     * ItemsFetchTask on the executor in second, and results are merged with the categories. A
     * response without ok set to true throws IOException, and the first failed task's cause is
     * rethrown unwrapped.
     */
    public final ArrayList fetchCategories(Account account, XtreamContentType xtreamContentType) {
        try {
            // LIVE maps to "live", SERIES to "series", and every other type to "vod".
            String str = xtreamContentType == XtreamContentType.LIVE ? "live" : xtreamContentType == XtreamContentType.SERIES ? "series" : "vod";
            String str2 = "username=" + urlEncode((String) account.username) + "&password=" + urlEncode((String) account.password);
            try {
                ManagementController managementController = ManagementController.instance;
                // Device credentials are appended only when the controller exists and reports
                // them; any exception while reading them is swallowed and the request goes out
                // with username and password alone.
                if (managementController != null && managementController.prefs.hasDeviceCredentials()) {
                    str2 = (str2 + "&device_id=" + urlEncode(managementController.prefs.prefs.getString("device_id", ""))) + "&device_token=" + urlEncode(managementController.prefs.prefs.getString("token", ""));
                }
            } catch (Exception ignored) {
            }
            JSONObject response = new JSONObject(fetchString(StreamApi.PORTAL + "categories.php?" + str2 + "&type=" + str));
            if (response.optBoolean("ok", false)) {
                JSONArray categories = response.optJSONArray("categories");
                ArrayList arrayList = new ArrayList();
                if (categories != null) {
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        String id = category.optString("id");
                        String name = category.optString("name");
                        category.optBoolean("adult", false);
                        arrayList.add(new LabeledCategory(id, name));
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    LabeledCategory labeledCategory = (LabeledCategory) it.next();
                    arrayList2.add(((ExecutorService) this.second).submit(new ItemsFetchTask(str2, str, labeledCategory, xtreamContentType)));
                }
                ArrayList arrayList3 = new ArrayList();
                Iterator it2 = arrayList2.iterator();
                // Results are awaited in submission order, so items from category 0 come before
                // those of category 1; with no categories no tasks run and both lists passed to
                // the merge are empty.
                while (it2.hasNext()) {
                    Future future = (Future) it2.next();
                    try {
                        arrayList3.addAll((Collection) future.get());
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            // Unwraps the ExecutionException so callers see the task's own
                            // exception, for example the IOException from a failed fetch.
                            throw ((Exception) cause);
                        }
                        throw e;
                    }
                }
                return CategoryMerger.merge(arrayList, arrayList3);
            }
            throw new IOException("Native categories rejected");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

	/**
	 * Joins the formatted runtime from third and the date from fourth with " · ", leaving out
	 * empty parts; with neither it returns "". Holders built by fromContentItem use this slot
	 * layout.
	 */
	public final String formatSubtitle() {
        ArrayList arrayList = new ArrayList();
        String formatRuntime = ContentDetailPage.formatRuntime((String) this.third);
        if (!formatRuntime.isEmpty()) {
            arrayList.add(formatRuntime);
        }
        String str = (String) this.fourth;
        if (str != null) {
            // A date of at least 10 characters has its first 10 read as yyyy-MM-dd, so "2021-03-05
            // 00:00" becomes "Mar 5, 2021"; shorter text such as "2021", or text that fails to
            // parse, is kept as it is.
            if (str.length() >= 10) {
                try {
                    str = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(str.substring(0, 10)));
                } catch (Exception ignored) {
                }
            }
            if (!str.isEmpty()) {
                arrayList.add(str);
            }
        }
        return TextUtils.join(" · ", arrayList);
    }

    /**
     * Nothing to clear: parseSubtitleFrames resets its cue state and buffers at the start of every
     * call.
     */
    @Override // unnamed.SubtitleDecoder
    public final void reset() {
    }

    @Override // unnamed.SubtitleDecoder
    public final CancelableCallback createDecoderInput(byte[] data, int i, int i2) {
        // Hands this decoder, the data and the third argument to PrefsUtil.wrap, which builds the
        // returned input.
        return PrefsUtil.wrap(this, data, i2);
    }

	/**
	 * Delivers the error to the callback on the thread of the Handler in third, which the
	 * PreferenceStore constructor binds to the main looper; it differs from postResult only by
	 * task code 20 instead of 19.
	 */
	public final void postError(ResultCallback3 callback, Exception error) {
        ((Handler) this.third).post(new MainThreadTask(20, callback, error));
    }

    @Override
    public final String toString() {
        // Only kind 14 has a custom text, reporting second as horizontal and first as vertical,
        // matching how the int constructor fills them; every other kind uses Object.toString.
        switch (this.kind) {
            case 14:
                Dimension dimension = (Dimension) this.second;
                Dimension dimension2 = (Dimension) this.first;
                StringBuilder sb = new StringBuilder("horizontal=");
                sb.append(dimension);
                sb.append("; vertical=");
                sb.append(dimension2);
                return sb.toString();
        }
        return super.toString();
    }

    @Override // unnamed.SubtitleDecoder
    public final void parseSubtitleFrames(byte[] data, int i, int i2, TimeValue timeValue, SubtitleConsumer subtitleConsumer) {
        CueState cueState = (CueState) this.third;
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.second;
        ParsableByteArray parsableByteArray2 = (ParsableByteArray) this.first;
        parsableByteArray2.reset(data, i + i2);
        parsableByteArray2.setPosition(i);
        // The Inflater is created on first use and kept in fourth for later calls.
        if (((Inflater) this.fourth) == null) {
            this.fourth = new Inflater();
        }
        Inflater inflater = (Inflater) this.fourth;
        String tag = MediaUtil.TAG;
        // 0x78 is the usual first byte of a zlib stream; on successful inflation the parser
        // switches to the inflated bytes in second, otherwise it reads the original data.
        if (parsableByteArray2.bytesLeft() > 0 && parsableByteArray2.peekUnsignedByte() == 120) {
            if (MediaUtil.decompressPayload(parsableByteArray2, parsableByteArray, inflater)) {
                parsableByteArray2.reset(parsableByteArray.data, parsableByteArray.limit);
            }
        }
        // Cue state starts empty for every window, so sections are never combined across calls.
        cueState.screenWidth = 0;
        int[] palette = cueState.palette;
        ParsableByteArray parsableByteArray3 = cueState.rleData;
        cueState.screenHeight = 0;
        cueState.x = 0;
        cueState.y = 0;
        cueState.bitmapWidth = 0;
        cueState.bitmapHeight = 0;
        parsableByteArray3.setLimit(0);
        cueState.hasColorTable = false;
        ArrayList arrayList = new ArrayList();
        while (parsableByteArray2.bytesLeft() >= 3) {
            int i4 = parsableByteArray2.limit;
            int readUnsignedByte = parsableByteArray2.readUnsignedByte();
            int readUnsignedShort = parsableByteArray2.readUnsignedShort();
            int i5 = parsableByteArray2.position + readUnsignedShort;
            SubtitleCue parsePgsSection = null;
            // A section whose declared length runs past the data moves the position to the limit,
            // which ends the loop without reading it.
            if (i5 > i4) {
                parsableByteArray2.setPosition(i4);
            } else {
                if (readUnsignedByte != 128) {
                    switch (readUnsignedByte) {
                        case 20:
                            // A palette section is 2 header bytes plus 5 bytes per entry, so a
                            // length of 2 + 5n gives length / 5 = n entries; other lengths are
                            // ignored and leave the palette unset.
                            if (readUnsignedShort % 5 == 2) {
                                parsableByteArray2.skipBytes(2);
                                Arrays.fill(palette, 0);
                                int i6 = readUnsignedShort / 5;
                                for (int i7 = 0; i7 < i6; i7++) {
                                    int readUnsignedByte2 = parsableByteArray2.readUnsignedByte();
                                    int readUnsignedByte3 = parsableByteArray2.readUnsignedByte();
                                    int readUnsignedByte4 = parsableByteArray2.readUnsignedByte();
                                    int readUnsignedByte5 = parsableByteArray2.readUnsignedByte();
                                    int readUnsignedByte6 = parsableByteArray2.readUnsignedByte();
                                    double d = readUnsignedByte3;
                                    double d2 = readUnsignedByte4 - 128;
                                    double d3 = readUnsignedByte5 - 128;
                                    // Each entry is index, Y, Cr, Cb, alpha, converted from YCbCr
                                    // to ARGB with each channel clamped to 0..255; Y 128 with Cr
                                    // and Cb 128 and alpha 255 gives 0xFF808080.
                                    palette[readUnsignedByte2] = (MediaUtil.clamp((int) ((1.772d * d3) + d), 0, 255) << 0) | (readUnsignedByte6 << 24) | (MediaUtil.clamp((int) ((d - (0.34414d * d3)) - (0.71414d * d2)), 0, 255) << 8) | (MediaUtil.clamp((int) ((1.402d * d2) + d), 0, 255) << 16);
                                }
                                cueState.hasColorTable = true;
                                break;
                            }
                            break;
                        case 21:
                            if (readUnsignedShort >= 4) {
                                // Skips the 3-byte object id and version; bit 0x80 of the next
                                // byte marks the first fragment of an object.
                                parsableByteArray2.skipBytes(3);
                                boolean firstFragment = (parsableByteArray2.readUnsignedByte() & 128) != 0;
                                int fragmentLength = readUnsignedShort - 4;
                                if (firstFragment) {
                                    if (fragmentLength < 7) {
                                        break;
                                    }
                                    // The first fragment carries a 3-byte data length that
                                    // includes the 4 bytes of width and height, so the RLE buffer
                                    // limit is that length minus 4 and this fragment's payload is
                                    // the section length minus 11.
                                    int objectDataLength = (parsableByteArray2.readUnsignedByte() << 16) | parsableByteArray2.readUnsignedShort();
                                    if (objectDataLength < 4) {
                                        break;
                                    }
                                    cueState.bitmapWidth = parsableByteArray2.readUnsignedShort();
                                    cueState.bitmapHeight = parsableByteArray2.readUnsignedShort();
                                    cueState.rleData.setLimit(objectDataLength - 4);
                                    cueState.rleData.setPosition(0);
                                    fragmentLength = readUnsignedShort - 11;
                                }
                                int filled = cueState.rleData.position;
                                int limit = cueState.rleData.limit;
                                if (filled < limit && fragmentLength > 0) {
                                    // Copies no more than the space left, so fragments append
                                    // until the buffer is full. For a data length of 200, the
                                    // limit is 196; a first section of length 100 copies 89 bytes
                                    // and a continuation of length 111 copies the remaining 107.
                                    int copied = Math.min(fragmentLength, limit - filled);
                                    parsableByteArray2.readBytes(cueState.rleData.data, filled, copied);
                                    cueState.rleData.setPosition(filled + copied);
                                }
                                break;
                            }
                            break;
                        case 22:
                            // Reads the screen size, skips 11 bytes, then reads the x and y of the
                            // first composed object; shorter sections are ignored.
                            if (readUnsignedShort >= 19) {
                                cueState.screenWidth = parsableByteArray2.readUnsignedShort();
                                cueState.screenHeight = parsableByteArray2.readUnsignedShort();
                                parsableByteArray2.skipBytes(11);
                                cueState.x = parsableByteArray2.readUnsignedShort();
                                cueState.y = parsableByteArray2.readUnsignedShort();
                                break;
                            }
                            break;
                    }
                } else {
                    int rleLimit;
                    // A cue is built only when screen size, bitmap size, a completely filled RLE
                    // buffer and a palette are all present; otherwise the end section just clears
                    // the state.
                    if (cueState.screenWidth != 0 && cueState.screenHeight != 0 && cueState.bitmapWidth != 0 && cueState.bitmapHeight != 0 && (rleLimit = cueState.rleData.limit) != 0 && cueState.rleData.position == rleLimit && cueState.hasColorTable) {
                        cueState.rleData.setPosition(0);
                        int[] pixels = new int[cueState.bitmapHeight * cueState.bitmapWidth];
                        int i11 = 0;
                        while (i11 < cueState.bitmapHeight * cueState.bitmapWidth) {
                            int readUnsignedByte7 = cueState.rleData.readUnsignedByte();
                            // A nonzero byte is one pixel of that palette index. A zero byte is
                            // followed by a flag byte: 0x40 adds a second length byte for a 14-bit
                            // run length, 0x80 reads an explicit color index, otherwise palette[0]
                            // is used. The bytes 00 85 07 give five pixels of palette[7]; a flag
                            // byte of 0 writes nothing.
                            if (readUnsignedByte7 != 0) {
                                pixels[i11] = palette[readUnsignedByte7];
                                i11++;
                            } else {
                                int readUnsignedByte8 = cueState.rleData.readUnsignedByte();
                                if (readUnsignedByte8 != 0) {
                                    int i12 = (readUnsignedByte8 & 64) == 0 ? readUnsignedByte8 & 63 : ((readUnsignedByte8 & 63) << 8) | cueState.rleData.readUnsignedByte();
                                    int i13 = (readUnsignedByte8 & 128) == 0 ? palette[0] : palette[cueState.rleData.readUnsignedByte()];
                                    // Runs are clipped to the pixel count, so oversized runs
                                    // cannot write past the bitmap.
                                    int i14 = Math.min(i11 + i12, pixels.length);
                                    Arrays.fill(pixels, i11, i14, i13);
                                    i11 = i14;
                                }
                            }
                        }
                        Bitmap createBitmap = Bitmap.createBitmap(pixels, cueState.bitmapWidth, cueState.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float f = cueState.x;
                        float f2 = cueState.screenWidth;
                        float f3 = cueState.y;
                        float f4 = cueState.screenHeight;
                        // Position and size are passed as fractions of the screen: x 480 on a
                        // 1920-wide screen gives 0.25, and the bitmap height over the screen
                        // height gives the cue height.
                        parsePgsSection = new SubtitleCue(null, null, null, createBitmap, f3 / f4, 0, 0, f / f2, 0, Integer.MIN_VALUE, -3.4028235E38f, cueState.bitmapWidth / f2, cueState.bitmapHeight / f4, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
                    }
                    // State is cleared after every end section, complete or not, so the next
                    // display set starts empty.
                    cueState.screenWidth = 0;
                    cueState.screenHeight = 0;
                    cueState.x = 0;
                    cueState.y = 0;
                    cueState.bitmapWidth = 0;
                    cueState.bitmapHeight = 0;
                    cueState.rleData.setLimit(0);
                    cueState.hasColorTable = false;
                }
                // Jumps to the declared end of the section, skipping any bytes the handler did not
                // read.
                parsableByteArray2.setPosition(i5);
            }
            if (parsePgsSection != null) {
                arrayList.add(parsePgsSection);
            }
        }
        subtitleConsumer.accept(new SubtitleEvent(-9223372036854775807L, -9223372036854775807L, arrayList));
    }

	/**
	 * Delivers the result to the callback through the main-thread Handler in third, using task
	 * code 19.
	 */
	public final void postResult(ResultCallback3 callback, Object result) {
        ((Handler) this.third).post(new MainThreadTask(19, callback, result));
    }

    /**
     * Runs the ScreenResultHandler for the info on the Handler's thread, constructed fresh for
     * each post.
     */
    public final void postResult(ConversionInfo info, Object status) {
        ((Handler) this.third).post(() -> new ScreenResultHandler(2, info).onResult(status));
    }

    /**
     * Reports the failure as a null result; the exception itself is not passed to the handler.
     */
    public final void postError(ConversionInfo info, Exception error) {
        postResult(info, null);
    }

	/**
	 * Restores a version-1 backup into the kind-1 stores and preferences; any other version only
	 * logs an error. Each section is applied only if present, but inside a present favorites or
	 * history object a missing type array saves an empty list for that type.
	 */
	public final void restoreBackup(String json) throws JSONException {
        AppSettings settings = (AppSettings) this.fourth;
        JSONObject backup = new JSONObject(json);
        if (backup.optInt("version", -1) == 1) {
            JSONObject favorites = backup.optJSONObject("favorites");
            JSONObject history = backup.optJSONObject("history");
            for (XtreamContentType type : XtreamContentType.values()) {
                if (favorites != null) {
                    ((ContentStore) this.first).saveFavorites(type, parseContentItems(type, favorites.optJSONArray(type.name())));
                }
                if (history != null) {
                    ((ContentStore) this.second).saveHistory(type, parseContentItems(type, history.optJSONArray(type.name())));
                }
            }
            JSONArray progress = backup.optJSONArray("progress");
            // Non-object entries are dropped and at most the first 40 entries are written; with 45
            // entries, entries 40 to 44 are discarded.
            if (progress != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < progress.length(); i++) {
                    JSONObject progressEntry = progress.optJSONObject(i);
                    if (progressEntry != null) {
                        arrayList.add(progressEntry);
                    }
                }
                ContentStore contentStore = (ContentStore) this.third;
                // Calling getClass fails with a NullPointerException if the progress store is
                // null, before the list is trimmed.
                contentStore.getClass();
                int size = arrayList.size();
                List list = arrayList;
                if (size > 40) {
                    List subList = arrayList.subList(0, 40);
                    list = new ArrayList(subList);
                }
                contentStore.writeProgress(list);
            }
            JSONObject settingsJson = backup.optJSONObject("settings");
            if (settingsJson != null) {
                boolean optBoolean = settingsJson.optBoolean("startupHome", true);
                SharedPreferences sharedPreferences = settings.prefs;
                SharedPreferences sharedPreferences2 = settings.prefs;
                PrefsUtil.putBoolean(sharedPreferences, "startup_home", optBoolean);
                PrefsUtil.putBoolean(sharedPreferences2, "video_previews_enabled", settingsJson.optBoolean("videoPreviewsEnabled", true));
                PrefsUtil.putBoolean(sharedPreferences2, "auto_play_next", settingsJson.optBoolean("autoPlayNextEpisode", true));
                PrefsUtil.putBoolean(sharedPreferences2, "high_contrast_focus", settingsJson.optBoolean("highContrastFocus", true));
                String optString = settingsJson.optString("playbackQuality", "Auto");
                // Blank values fall back to the default and others are trimmed, so " High " is
                // stored as "High".
                sharedPreferences2.edit().putString("playback_quality", (optString != null && !optString.trim().isEmpty()) ? optString.trim() : "Auto").apply();
                String optString2 = settingsJson.optString("aspectRatio", "Fit");
                sharedPreferences2.edit().putString("aspect_ratio", (optString2 != null && !optString2.trim().isEmpty()) ? optString2.trim() : "Fit").apply();
                PrefsUtil.putBoolean(sharedPreferences2, "match_frame_rate", settingsJson.optBoolean("matchFrameRate", false));
                PrefsUtil.putBoolean(sharedPreferences2, "stay_near_live", settingsJson.optBoolean("stayNearLive", true));
                PrefsUtil.putBoolean(sharedPreferences2, "tunneled_playback", settingsJson.optBoolean("tunneledPlayback", false));
                // Only the exact values "Large" and "FFmpeg" are kept; anything else, including a
                // different letter case, stores "Normal" or "Device".
                sharedPreferences2.edit().putString("live_buffer", "Large".equals(settingsJson.optString("liveBuffer", "Normal")) ? "Large" : "Normal").apply();
                sharedPreferences2.edit().putString("audio_decoder", "FFmpeg".equals(settingsJson.optString("audioDecoder", "Device")) ? "FFmpeg" : "Device").apply();
                // The delay goes through AudioDelayUtil.parseDelayMs as text, so it is read the
                // same way as typed input.
                int i2 = AudioDelayUtil.parseDelayMs(String.valueOf(settingsJson.optInt("audioDelayMs", 0)));
                sharedPreferences2.edit().putInt("audio_delay_ms", i2).apply();
                int optInt = settingsJson.optInt("recentChannelsCount", 15);
                sharedPreferences2.edit().putInt("recent_items_count", optInt).apply();
                boolean optBoolean2 = settingsJson.optBoolean("dimUpcomingProgram", true);
                sharedPreferences2.edit().putBoolean("dim_upcoming_program", optBoolean2).apply();
                JSONArray buttonOrder = settingsJson.optJSONArray("detailButtonOrder");
                ArrayList arrayList2 = new ArrayList();
                if (buttonOrder != null) {
                    for (int i3 = 0; i3 < buttonOrder.length(); i3++) {
                        String optString3 = buttonOrder.optString(i3, null);
                        if (optString3 != null) {
                            arrayList2.add(optString3);
                        }
                    }
                }
                // A missing order array stores an empty list; toBackupJson later exports the
                // default order for an empty list.
                settings.putStringList("detail_button_order", arrayList2);
                JSONArray hiddenButtons = settingsJson.optJSONArray("hiddenDetailButtons");
                ArrayList arrayList3 = new ArrayList();
                if (hiddenButtons != null) {
                    for (int i4 = 0; i4 < hiddenButtons.length(); i4++) {
                        String optString4 = hiddenButtons.optString(i4, null);
                        if (optString4 != null) {
                            arrayList3.add(optString4);
                        }
                    }
                }
                ArrayList arrayList4 = new ArrayList(new LinkedHashSet(arrayList3));
                LinkedHashSet linkedHashSet = new LinkedHashSet(arrayList4);
                // Duplicates are dropped and PLAY is removed, so a backup can never hide the play
                // button.
                linkedHashSet.remove("PLAY");
                settings.putStringList("detail_hidden_buttons", new ArrayList(linkedHashSet));
                JSONObject hiddenSections = settingsJson.optJSONObject("hiddenSections");
                if (hiddenSections != null) {
                    for (XtreamContentType type2 : XtreamContentType.values()) {
                        JSONArray sectionNames = hiddenSections.optJSONArray(type2.name());
                        ArrayList arrayList5 = new ArrayList();
                        if (sectionNames != null) {
                            for (int i5 = 0; i5 < sectionNames.length(); i5++) {
                                String optString5 = sectionNames.optString(i5, null);
                                if (optString5 != null) {
                                    arrayList5.add(optString5);
                                }
                            }
                        }
                        // A type missing from hiddenSections gets an empty list, clearing its
                        // hidden sections; the whole step is skipped when hiddenSections is
                        // absent.
                        settings.putStringList("hidden_sections_" + type2.name(), new ArrayList(new LinkedHashSet(arrayList5)));
                    }
                    return;
                }
                return;
            }
            return;
        }
        Logger3.logError("Unsupported backup version");
    }

	/**
	 * Tries the same request against each playback host in order with the account's credentials.
	 * Without a PreferenceStore only the account's own host is tried. The first success records
	 * its host as active and is returned; a retryable error moves on to the next host, while any
	 * other error is thrown at once. For hosts [a, b], a ConnectException on a leads to trying b,
	 * but an HTTP 401 on a is thrown without trying b.
	 */
	public final Object tryPlaybackServers(Account account, JsonParser jsonParser) {
        try {
            List arrayList;
            PreferenceStore preferenceStore = (PreferenceStore) this.fourth;
            if (preferenceStore == null) {
                arrayList = Collections.singletonList((String) account.host);
            } else {
                arrayList = preferenceStore.getHosts();
            }
            if (arrayList.isEmpty()) {
                throw new IOException("No playback server is configured");
            }
            Exception lastError = null;
            for (String host : (List<String>) arrayList) {
                try {
                    Object parse = jsonParser.parse(new Account(host, (String) account.username, (String) account.password));
                    if (preferenceStore != null) {
                        preferenceStore.setActiveOwnerHost(host);
                    }
                    return parse;
                } catch (Exception e) {
                    lastError = e;
                    if (!isRetryableError(e)) {
                        throw e;
                    }
                }
            }
            // After every host fails with a retryable error, the last error is thrown; the
            // fallback message applies only if no attempt produced an exception.
            throw lastError == null ? new IOException("All playback servers failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

	/**
	 * Stores four dependencies unchanged under the given kind; instances for kind 15 and others
	 * used by onSuccess come through here.
	 */
	public SettingsRepository(Object dep1, Object dep2, Object dep3, Object dep4, int kind) {
        this.kind = kind;
        this.first = dep1;
        this.second = dep2;
        this.third = dep3;
        this.fourth = dep4;
    }

    /**
     * Builds kind 1 for backup and restore: first holds favorites, second history and third
     * progress, each a ContentStore with mode 0, 1 or 2, and fourth the app preferences.
     */
    public SettingsRepository(WorkspaceActivity activity) {
        this.kind = 1;
        this.first = new ContentStore(0, activity, null);
        this.second = new ContentStore(1, activity, null);
        this.third = new ContentStore(2, activity, null);
        this.fourth = new AppSettings(activity);
    }

    public SettingsRepository(PreferenceStore preferenceStore) {
        this.kind = 17;
        // Two pools of 6 threads each; fetchCategories submits its per-category tasks to the pool
        // in second, and third posts callbacks on the main looper.
        this.first = Executors.newFixedThreadPool(6, new NamedThreadFactory2("ztv-api", 2));
        this.second = Executors.newFixedThreadPool(6, new NamedThreadFactory2("ztv-http", 2));
        this.third = new Handler(Looper.getMainLooper());
        this.fourth = preferenceStore;
    }

    /**
     * Kind 13 copies each map of the ConfigMap, so adding or removing entries here does not change
     * the source maps.
     */
    public SettingsRepository(ConfigMap configMap) {
        this.kind = 13;
        this.first = new HashMap(configMap.plan);
        this.second = new HashMap(configMap.stream);
        this.third = new HashMap(configMap.vault);
        this.fourth = new HashMap(configMap.other);
    }

    /**
     * Kind 13 gets four empty maps. Kind 14 gets two Dimensions, with third aliasing second
     * (horizontal) and fourth aliasing first (vertical). Any other kind gets the subtitle parser's
     * input and output buffers and cue state, with the Inflater in fourth created later by
     * parseSubtitleFrames.
     */
    public SettingsRepository(int kind) {
        this.kind = kind;
        if (kind == 13) {
            this.first = new HashMap();
            this.second = new HashMap();
            this.third = new HashMap();
            this.fourth = new HashMap();
        } else if (kind != 14) {
            this.first = new ParsableByteArray();
            this.second = new ParsableByteArray();
            this.third = new CueState();
        } else {
            Dimension vertical = new Dimension();
            this.first = vertical;
            Dimension horizontal = new Dimension();
            this.second = horizontal;
            this.third = horizontal;
            this.fourth = vertical;
        }
    }

    /**
     * Leaves all four slots null for the caller to fill, as fromContentItem does.
     */
    public SettingsRepository(int kind, boolean dummy) {
        this.kind = kind;
    }

    public SettingsRepository(ClockSource clockSource, ValueSupplier valueSupplier, ValueSupplier valueSupplier2, ValueSupplier valueSupplier3) {
        this.kind = 8;
        ByteStrings byteStrings;
        // A null clock source falls back to ClockSource.EMPTY for first.
        if (clockSource != null) {
            byteStrings = ByteStrings.fromClock(clockSource);
        } else {
            ListBackedSequence emptyIterator = ByteStrings.EMPTY_SEQUENCE;
            byteStrings = ClockSource.EMPTY;
        }
        this.first = byteStrings;
        this.second = valueSupplier;
        this.third = valueSupplier2;
        this.fourth = valueSupplier3;
    }

    /**
     * Builds kind 6 with empty member, filter and package collections and a Bundle holding id and
     * name. A null id or name is logged as fatal and throw null raises a NullPointerException,
     * ending construction.
     */
    public SettingsRepository(String str, String str2) {
        this.kind = 6;
        this.second = new ArrayList();
        this.third = new ArrayList();
        this.fourth = new HashSet();
        Bundle bundle = new Bundle();
        this.first = bundle;
        if (str != null) {
            bundle.putString("id", str);
            if (str2 != null) {
                bundle.putString("name", str2);
            } else {
                Logger3.logFatal("name must not be null");
                throw null;
            }
        } else {
            Logger3.logFatal("id must not be null");
            throw null;
        }
    }

    /**
     * Builds kind 10 for addKeyPrimitive: first is the primitive class, second the empty prefix
     * map, third the primary entry (null until one is added) and fourth the default config.
     */
    public SettingsRepository(Class cls) {
        this.kind = 10;
        this.second = new ConcurrentHashMap();
        this.first = cls;
        this.fourth = DefaultConfig.DEFAULT;
    }

    public SettingsRepository(BackupBundle backupBundle) {
        this.kind = 6;
        this.second = new ArrayList();
        this.third = new ArrayList();
        this.fourth = new HashSet();
        // The Bundle is copied, so toBundle writes into the copy rather than the backup's own
        // Bundle; the three collections set just before are then replaced by those read from the
        // backup.
        this.first = new Bundle(backupBundle.bundle);
        this.second = backupBundle.getGroupMemberIds();
        this.third = backupBundle.getControlFilters();
        this.fourth = backupBundle.getAllowedPackages();
    }

    /**
     * Builds kind 0: a RoutingListener that holds this instance is registered on the audio track,
     * and routing callbacks arrive on the Handler from MediaUtil.createHandler.
     */
    public SettingsRepository(AudioTrack audioTrack, ContentHelper contentHelper) {
        this.kind = 0;
        this.first = audioTrack;
        this.second = contentHelper;
        Handler createHandler = MediaUtil.createHandler(null);
        this.third = createHandler;
        RoutingListener routingListener = new RoutingListener(this);
        this.fourth = routingListener;
        audioTrack.addOnRoutingChangedListener(routingListener, createHandler);
    }

    /**
     * Kind 12 keeps the page in fourth, the recording in first, the string in second and the
     * account in third.
     */
    public SettingsRepository(CloudRecordingsPage cloudRecordingsPage, RecordingItem recording, String str, Account account) {
        this.kind = 12;
        this.fourth = cloudRecordingsPage;
        this.first = recording;
        this.second = str;
        this.third = account;
    }

    /**
     * Kind 11 keeps the table and the given flags and allocates two boolean arrays of the table's
     * length, all false at first.
     */
    public SettingsRepository(SampleTable sampleTable, boolean[] flags) {
        this.kind = 11;
        this.first = sampleTable;
        this.second = flags;
        int length = sampleTable.length;
        this.third = new boolean[length];
        this.fourth = new boolean[length];
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original throwable
        // propagates as is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(x) so the compiler treats the method as ending there.
        throw (T) thrown;
    }
}
