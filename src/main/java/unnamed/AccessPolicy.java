package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Three things share this name: argument and state checks; the app's access policy for adult
 * and kids content (adultEnabled is the session's adult unlock, set when the adult PIN is
 * accepted; items of an adult category stay blocked until then, and kids mode blocks what the
 * parent did not allow); and, as an instance, an opened preferences store (prefs) or a crypto key.
 */
public class AccessPolicy {
    public static boolean adultEnabled;

    public SharedPreferences prefs;

    public AccessPolicy() {
    }

    private AccessPolicy(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Opens the store kept under secureName when the platform key store can hold its key; this
     * host has none, so the plain store plainName is used and the storage reported degraded.
     */
    public static AccessPolicy open(Context context, String secureName, String plainName) {
        Assertions.storageDegraded = true;
        return new AccessPolicy(context.getSharedPreferences(plainName, Context.MODE_PRIVATE));
    }

    public static boolean isAdultCategory(String name) {
        if (name == null) return false;
        String n = " " + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9+]+", " ") + " ";
        return n.contains(" adult") || n.contains("xxx") || n.contains(" 18+") || n.contains("+18")
                || n.contains(" porn") || n.contains(" for adults ");
    }

    /** An adult category id or name while adult content is not unlocked. */
    public static boolean isRestricted(String category) {
        return !adultEnabled && isAdultCategory(category);
    }

    public static boolean isBlocked(Context context, ContentItem item) {
        if (item == null) return false;
        if (!adultEnabled && (isAdultCategory(item.categoryId) || Assertions.loadAdultSet(context).contains(item.categoryId))) {
            return true;
        }
        return KidsModeController.isBlocked(context, item);
    }

    public static boolean isLocked(WorkspaceActivity activity, ContentItem item) {
        return isBlocked(activity, item);
    }

    public static boolean isRestricted(WorkspaceActivity activity, ContentItem item) {
        return isBlocked(activity, item);
    }

    /** True when the item is blocked; the user is then told so and nothing else happens. */
    public static boolean isAllowed(WorkspaceActivity activity, ContentItem item) {
        if (!isBlocked(activity, item)) return false;
        activity.showToast(LocaleFlags.arabic ? "هذا المحتوى مقفل" : "This title is locked");
        return true;
    }

    public static ArrayList<ContentItem> filterAllowed(Context context, ArrayList<ContentItem> items) {
        ArrayList<ContentItem> allowed = new ArrayList<>();
        for (ContentItem item : items) {
            if (!isBlocked(context, item)) allowed.add(item);
        }
        return allowed;
    }

    public static void check(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    public static void requireState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void require(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void requireArgs(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        return index;
    }

    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) length += chunk.length;
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
        }
        return result;
    }

    /** The Opus codec headers: the ID header, then pre-skip and seek pre-roll in ns (8 bytes LE). */
    public static ArrayList extractCodecHeaders(byte[] header) {
        long preSkipSamples = (header[11] & 0xFF) << 8 | header[10] & 0xFF;
        ArrayList headers = new ArrayList(3);
        headers.add(header);
        headers.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipSamples * 1000000000L / 48000).array());
        headers.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return headers;
    }

    /** The duration in microseconds of an Opus packet, from its TOC byte and frame count byte. */
    public static long packetSampleCount(byte toc, byte frames) {
        int count;
        switch (toc & 0x3) {
            case 0: count = 1; break;
            case 1:
            case 2: count = 2; break;
            default: count = frames & 0x3F;
        }
        int config = (toc & 0xFF) >> 3;
        int length = config & 0x3;
        int frameUs;
        if (config >= 16) {
            frameUs = 2500 << length;
        } else if (config >= 12) {
            frameUs = 10000 << (length & 0x1);
        } else if (length == 3) {
            frameUs = 60000;
        } else {
            frameUs = 10000 << length;
        }
        return (long) count * frameUs;
    }
}
