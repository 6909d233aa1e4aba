/*
 * Collects track-selection options, and build hands this builder to TrackSelectionPrefs. The
 * no-argument constructor starts from defaults with four flags on. The copying constructor copies
 * the superclass settings through setFrom, then every field of the given prefs, cloning the two
 * sparse arrays.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/** Builds {@link TrackSelectionPrefs} (media3 DefaultTrackSelector.Parameters.Builder). */
public final class TrackSelectorOptions extends ParametersBuilder {
    public boolean forceLowestBitrate2;
    public boolean forceHighestSupported;
    public boolean allowMultipleAdaptive;
    public boolean allowVideoNonSeamless;
    public boolean allowAudioMixed;
    public boolean allowVideoMixedMimeType;
    public boolean exceedRendererCapabilities2;
    public boolean tunnelingEnabled;
    public SparseArray selectionOverrides2;
    public SparseBooleanArray rendererDisabled;

    public TrackSelectorOptions() {
        this.forceLowestBitrate2 = true;
        this.allowVideoNonSeamless = true;
        this.allowAudioMixed = true;
        this.exceedRendererCapabilities2 = true;
        this.selectionOverrides2 = new SparseArray();
        this.rendererDisabled = new SparseBooleanArray();
    }

    public TrackSelectorOptions(TrackSelectionPrefs prefs) {
        super(0);
        setFrom(prefs);
        this.forceLowestBitrate2 = prefs.forceLowestBitrate2;
        this.forceHighestSupported = prefs.forceHighestSupported;
        this.allowMultipleAdaptive = prefs.allowMultipleAdaptive;
        this.allowVideoNonSeamless = prefs.allowVideoNonSeamless;
        this.allowAudioMixed = prefs.allowAudioMixed;
        this.allowVideoMixedMimeType = prefs.allowVideoMixedMimeType;
        this.exceedRendererCapabilities2 = prefs.exceedRendererCapabilities2;
        this.tunnelingEnabled = prefs.tunnelingEnabled;
        // Cloning keeps later edits to this builder out of the source prefs, but SparseArray.clone
        // is shallow, so the override values themselves are shared.
        this.selectionOverrides2 = prefs.selectionOverrides2.clone();
        this.rendererDisabled = prefs.rendererDisabled.clone();
    }

    @Override
    public TrackParameters build() {
        // Each call builds new prefs from the builder's current fields.
        return new TrackSelectionPrefs(this);
    }
}
