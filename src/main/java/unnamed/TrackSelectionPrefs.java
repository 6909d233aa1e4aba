package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable set of track-selection preferences layered on TrackParameters: eight boolean switches,
 * per-key override maps and a set of disabled renderers, all taken from a TrackSelectorOptions
 * builder, which buildUpon recreates from this instance. equals compares every part, including the
 * contents of the override maps, while hashCode mixes only the parent hash and the booleans.
 * DEFAULT2 holds the instance built from default options.
 */
public final class TrackSelectionPrefs extends TrackParameters {

    public final boolean forceLowestBitrate2;
    public final boolean forceHighestSupported;
    public final boolean allowMultipleAdaptive;
    public final boolean allowVideoNonSeamless;
    public final boolean allowAudioMixed;
    public final boolean allowVideoMixedMimeType;
    public final boolean exceedRendererCapabilities2;
    public final boolean tunnelingEnabled;
    /**
     * Int-keyed; each value is a Map from SampleTable keys to values, compared entry by entry in
     * equals.
     */
    public final SparseArray selectionOverrides2;
    /**
     * Only the keys matter to equals; the stored booleans are never compared.
     */
    public final SparseBooleanArray rendererDisabled;

    public static final TrackSelectionPrefs DEFAULT2;

    /**
     * The two sparse arrays are assigned, not copied, so this instance shares them with options.
     */
    public TrackSelectionPrefs(TrackSelectorOptions options) {
        super(options);
        this.forceLowestBitrate2 = options.forceLowestBitrate2;
        this.forceHighestSupported = options.forceHighestSupported;
        this.allowMultipleAdaptive = options.allowMultipleAdaptive;
        this.allowVideoNonSeamless = options.allowVideoNonSeamless;
        this.allowAudioMixed = options.allowAudioMixed;
        this.allowVideoMixedMimeType = options.allowVideoMixedMimeType;
        this.exceedRendererCapabilities2 = options.exceedRendererCapabilities2;
        this.tunnelingEnabled = options.tunnelingEnabled;
        this.selectionOverrides2 = options.selectionOverrides2;
        this.rendererDisabled = options.rendererDisabled;
    }

    @Override
    public final ParametersBuilder buildUpon() {
        // Returns a fresh TrackSelectorOptions built from this instance, so changes go into a new
        // object rather than this one.
        return new TrackSelectorOptions(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class classObj = obj.getClass();
                // Requires the exact class, so an instance of any subclass is never equal to this
                // one.
                if (TrackSelectionPrefs.class == classObj) {
                    TrackSelectionPrefs other = (TrackSelectionPrefs) obj;
                    if (super.equals(other) && this.forceLowestBitrate2 == other.forceLowestBitrate2 && this.forceHighestSupported == other.forceHighestSupported && this.allowMultipleAdaptive == other.allowMultipleAdaptive && this.allowVideoNonSeamless == other.allowVideoNonSeamless && this.allowAudioMixed == other.allowAudioMixed && this.allowVideoMixedMimeType == other.allowVideoMixedMimeType && this.exceedRendererCapabilities2 == other.exceedRendererCapabilities2 && this.tunnelingEnabled == other.tunnelingEnabled) {
                        SparseBooleanArray otherDisabled = other.rendererDisabled;
                        SparseBooleanArray thisDisabled = this.rendererDisabled;
                        int size = thisDisabled.size();
                        if (otherDisabled.size() != size) {
                            return false;
                        }
                        // Each key of this array must be present in the other; with equal sizes
                        // this makes the key sets identical, e.g. {2: true} equals {2: false}.
                        for (int i = 0; i < size; i++) {
                            if (otherDisabled.indexOfKey(thisDisabled.keyAt(i)) < 0) {
                                return false;
                            }
                        }

                        SparseArray otherOverrides = other.selectionOverrides2;
                        SparseArray thisOverrides = this.selectionOverrides2;
                        int overrideSize = thisOverrides.size();
                        if (otherOverrides.size() != overrideSize) {
                            return false;
                        }
                        for (int i = 0; i < overrideSize; i++) {
                            // Override arrays are matched by key too, then each pair of maps must
                            // have equal size, and every entry needs the same key with an
                            // Objects.equals value; a missing key or a different value returns
                            // false at once.
                            int index = otherOverrides.indexOfKey(thisOverrides.keyAt(i));
                            if (index < 0) {
                                return false;
                            }
                            Map thisOverrideMap = (Map) thisOverrides.valueAt(i);
                            Map otherOverrideMap = (Map) otherOverrides.valueAt(index);
                            int mapSize = thisOverrideMap.size();
                            if (otherOverrideMap.size() != mapSize) {
                                return false;
                            }
                            Iterator it = thisOverrideMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                if (otherOverrideMap.containsKey((SampleTable) entry.getKey())) {
                                    Object value1 = entry.getValue();
                                    Object value2 = otherOverrideMap.get((SampleTable) entry.getKey());

                                    if (Objects.equals(value1, value2)) {
                                        continue;
                                    }
                                }
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The flags are folded in with multipliers 31, 961 (31^2) and 28629151 (31^5); with all
        // flags false, the result depends only on super.hashCode(). The sparse arrays are left
        // out, so instances that differ only in overrides or disabled renderers share a hash, and
        // equals still tells them apart.
        int result = super.hashCode();
        int boolResult = this.forceLowestBitrate2 ? 1 : 0;
        int n1 = this.forceHighestSupported ? 1 : 0;
        int n2 = this.allowMultipleAdaptive ? 1 : 0;
        int n3 = this.allowVideoNonSeamless ? 1 : 0;
        int n4 = this.allowAudioMixed ? 1 : 0;
        int n5 = this.allowVideoMixedMimeType ? 1 : 0;
        int n6 = this.exceedRendererCapabilities2 ? 1 : 0;
        return (((((((((result + 31) * 31 + boolResult) * 961 + n1) * 961 + n2) * 28629151 + n3) * 31 + n4) * 31 + n5) * 31 + n6) * 31 + (this.tunnelingEnabled ? 1 : 0)) * 31;
    }

    static {
        // DEFAULT2 is the instance built from a TrackSelectorOptions made with its no-argument
        // constructor.
        DEFAULT2 = new TrackSelectionPrefs(new TrackSelectorOptions());
        SetUtils.setOf(1000, 1001, 1002, 1003, 1004);
        SetUtils.setOf(1005, 1006, 1007, 1008, 1009);
        SetUtils.setOf(1010, 1011, 1012, 1013, 1014);
        MediaUtil.register(1015);
        MediaUtil.register(1016);
        MediaUtil.register(1017);
        MediaUtil.register(1018);
    }

}
