package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.inputmethod.InputConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * One name for several helpers: the info FieldWriter passes to its sink, the reader of a
 * provider package's signatures (PackageSignatureReader overrides it for older platforms), the
 * emoji-aware delete of SearchInputConnection and the encoder of subtitle cue samples.
 */
public class FieldInfo {
    public final int kind;

    public FieldInfo(int kind) {
        this.kind = kind;
    }

    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }

    /**
     * Deletes around the cursor when the range touches a replacement (emoji) span, widening it to
     * whole spans so that no emoji is cut. Returns false, leaving the delete to the caller, when
     * there is no cursor or no such span.
     */
    public static boolean deleteSurrounding(InputConnection connection, Editable text, int before, int after, boolean inCodePoints) {
        if (connection == null || text == null || before < 0 || after < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        if (selectionStart == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start = selectionStart;
        int end = selectionEnd;
        if (inCodePoints) {
            for (int i = 0; i < before && start > 0; i++) {
                start -= Character.charCount(Character.codePointBefore(text, start));
            }
            for (int i = 0; i < after && end < text.length(); i++) {
                end += Character.charCount(Character.codePointAt(text, end));
            }
        } else {
            start = Math.max(start - before, 0);
            end = Math.min(end + after, text.length());
        }
        ReplacementSpan[] spans = text.getSpans(start, end, ReplacementSpan.class);
        if (spans.length == 0) {
            return false;
        }
        for (ReplacementSpan span : spans) {
            start = Math.min(text.getSpanStart(span), start);
            end = Math.max(text.getSpanEnd(span), end);
        }
        connection.beginBatchEdit();
        text.delete(Math.max(start, 0), Math.min(end, text.length()));
        connection.endBatchEdit();
        return true;
    }

    /** A sample of cues: a bundle of each cue's bundle ("c") and the duration ("d"), marshalled. */
    public static byte[] encode(List cues, long durationUs) {
        ArrayList<Bundle> bundles = new ArrayList<>(cues.size());
        for (Object cue : cues) {
            bundles.add(((SubtitleCue) cue).toBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", durationUs);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
