package unnamed;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * A node of a TTML document: a text run, an image, or a container of nodes, shown from begin to
 * end (microseconds; unset: always) in its region (inherited from the parent when null).
 */
public final class CueBuilder {
    public final String text;
    public final String imageId;
    public final long beginUs;
    public final long endUs;
    public final String regionId;
    public final List<CueBuilder> children = new ArrayList<>();

    public CueBuilder(String text, String imageId, long beginUs, long endUs, String regionId) {
        this.text = text;
        this.imageId = imageId;
        this.beginUs = beginUs;
        this.endUs = endUs;
        this.regionId = regionId;
    }

    private boolean isActive(long timeUs) {
        return (beginUs == -9223372036854775807L || beginUs <= timeUs)
                && (endUs == -9223372036854775807L || timeUs < endUs);
    }

    private String regionOr(String inherited) {
        return regionId != null ? regionId : inherited;
    }

    /** Adds the times at which what is shown changes. */
    public void collectEventTimes(TreeSet out, boolean descendant) {
        if (beginUs != -9223372036854775807L) {
            out.add(beginUs);
        }
        if (endUs != -9223372036854775807L) {
            out.add(endUs);
        }
        for (CueBuilder child : children) {
            child.collectEventTimes(out, true);
        }
    }

    /** Adds (region, image) pairs of the images shown at the time. */
    public void collectImageRegions(long timeUs, String inheritedRegion, List out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionOr(inheritedRegion);
        if (imageId != null) {
            out.add(Pair.create(region, imageId));
        }
        for (CueBuilder child : children) {
            child.collectImageRegions(timeUs, region, out);
        }
    }

    /** Appends the text shown at the time to the draft of its region. */
    public void collectTexts(long timeUs, boolean descendant, String inheritedRegion, Map regionDrafts) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionOr(inheritedRegion);
        if (text != null) {
            CueDraft draft = (CueDraft) regionDrafts.get(region);
            if (draft == null) {
                draft = new CueDraft();
                draft.text = new SpannableStringBuilder();
                regionDrafts.put(region, draft);
            }
            ((SpannableStringBuilder) draft.text).append(text);
        }
        for (CueBuilder child : children) {
            child.collectTexts(timeUs, true, region, regionDrafts);
        }
    }

    /** Text styles are not applied: cues keep the plain text. */
    public void applyStyles(long timeUs, Map styles, Map regions, String inheritedRegion, Map regionDrafts) {
    }
}
