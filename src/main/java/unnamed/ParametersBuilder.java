/*
 * Collects track-selection limits, language and MIME preferences, per-track-group overrides and
 * disabled track types in mutable public fields, then passes itself to the TrackParameters
 * constructor in build. setFrom loads each field from an existing TrackParameters, and the setters
 * each change one aspect and return this so calls can be chained. When setSelectionOverride is
 * used, the override map keeps one entry per track type.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ParametersBuilder {

    public int maxVideoWidth;
    public int maxVideoHeight;
    public int maxVideoFrameRate;
    public int maxVideoBitrate;
    public int maxAudioBitrate;
    public int maxAudioChannelCount;
    public ByteStrings preferredAudioLanguage;
    public ByteStrings preferredTextLanguage;
    public ByteStrings preferredVideoLanguage;
    public ByteStrings preferredAudioRoleFlags;
    public ByteStrings preferredTextRoleFlags;
    public Options selectionOverrides;
    public HashMap overrides;
    public HashSet disabledTrackTypes;
    public int viewportWidth;
    public int viewportHeight;
    public boolean forceHighestSupportedBitrate;
    public boolean forceLowestBitrate;
    public ByteStrings preferredVideoMimeTypes;
    public ByteStrings allowAudioMixedMimeTypeAdaptiveness;
    public boolean allowVideoMixedMimeTypeAdaptiveness;
    public ByteStrings preferredAudioMimeTypes;
    public int disabledTrackTypeFlags;

    /**
     * Numeric caps and the viewport start at Integer.MAX_VALUE, and both force flags and
     * allowVideoMixedMimeTypeAdaptiveness start true. Each builder gets its own HashMap and
     * HashSet, so two builders never share mutable collections.
     */
    public ParametersBuilder() {
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.maxAudioChannelCount = Integer.MAX_VALUE;
        this.forceHighestSupportedBitrate = true;
        this.forceLowestBitrate = true;
        // The single ClockSource.EMPTY instance is assignable to ByteStrings, so every list-typed
        // field starts out pointing at it.
        ClockSource empty = ClockSource.EMPTY;
        this.preferredAudioLanguage = empty;
        this.preferredTextLanguage = empty;
        this.preferredVideoLanguage = empty;
        this.preferredAudioRoleFlags = empty;
        this.preferredTextRoleFlags = empty;
        this.viewportWidth = Integer.MAX_VALUE;
        this.viewportHeight = Integer.MAX_VALUE;
        this.preferredVideoMimeTypes = empty;
        this.selectionOverrides = Options.DEFAULT;
        this.preferredAudioMimeTypes = empty;
        this.allowVideoMixedMimeTypeAdaptiveness = true;
        this.allowAudioMixedMimeTypeAdaptiveness = empty;
        this.disabledTrackTypeFlags = 0;
        this.overrides = new HashMap();
        this.disabledTrackTypes = new HashSet();
    }

    /**
     * Scalar and list fields are taken over by reference from params. The track-type set and the
     * override map are copied into new collections, so later setTrackTypeDisabled or override
     * calls change only this builder and never the collections inside params.
     */
    public final void setFrom(TrackParameters params) {
        this.maxVideoWidth = params.maxVideoWidth;
        this.maxVideoHeight = params.maxVideoHeight;
        this.maxVideoFrameRate = params.maxVideoFrameRate;
        this.maxVideoBitrate = params.maxVideoBitrate;
        this.maxAudioBitrate = params.tunnelingAudioSessionId;
        this.maxAudioChannelCount = params.maxAudioChannelCount;
        this.forceHighestSupportedBitrate = params.forceHighestSupportedBitrate;
        this.forceLowestBitrate = params.forceLowestBitrate;
        this.preferredTextLanguage = params.preferredTextLanguages;
        this.preferredAudioLanguage = params.preferredAudioLanguages;
        this.preferredVideoLanguage = params.selectionOverrides;
        this.preferredAudioRoleFlags = params.preferredAudioRoleFlags;
        this.preferredTextRoleFlags = params.preferredTextRoleFlags;
        this.viewportWidth = params.minVideoWidth;
        this.viewportHeight = params.minVideoHeight;
        this.preferredVideoMimeTypes = params.preferredVideoMimeTypes;
        this.selectionOverrides = params.rendererConfig;
        this.preferredAudioMimeTypes = params.allowedAudioMimeTypes;
        this.allowVideoMixedMimeTypeAdaptiveness = params.exceedRendererCapabilities;
        this.allowAudioMixedMimeTypeAdaptiveness = params.ignoredTextSelectionFlags;
        this.disabledTrackTypeFlags = params.disabledTrackTypes;
        HashSet disabled = new HashSet(params.trackSelectionHints);
        this.disabledTrackTypes = disabled;
        this.overrides = new HashMap(params.overrides);
    }

    /**
     * Hands the builder itself to TrackParameters, which reads the field values as they stand at
     * this call.
     */
    public TrackParameters build() {
        return new TrackParameters(this);
    }

    public ParametersBuilder setDisabledAllTrackTypes() {
        disabledTrackTypeFlags = -3;
        return this;
    }

    /**
     * Overrides of the same track type are removed before the put, so the map ends with only this
     * override for its type. Because the key is the track group, setting a group again replaces
     * its entry. Example: with A (type 1) and B (type 2) stored, an override on C (type 1) removes
     * A, keeps B and adds C.
     */
    public ParametersBuilder setSelectionOverride(SelectionOverride selectionOverride) {
        TrackGroup trackGroup = selectionOverride.trackGroup;
        clearSelectionOverridesForType(trackGroup.type);
        this.overrides.put(trackGroup, selectionOverride);
        return this;
    }

    public ParametersBuilder clearSelectionOverridesForType(int trackType) {
        // The iterator's remove is used so entries can be dropped during the walk without a
        // ConcurrentModificationException. Matching uses the type of each value's trackGroup, not
        // the map key. An empty map returns at once.
        Iterator iterator = this.overrides.values().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            int next = ((SelectionOverride) iterator.next()).trackGroup.type;
            if (next == trackType) {
                iterator.remove();
            }
        }
        return this;
    }

    /**
     * Calls setPreferredAudioLanguages with no arguments. That stores an empty list in
     * preferredAudioMimeTypes and sets allowVideoMixedMimeTypeAdaptiveness to false, and it leaves
     * the overrides map as it is.
     */
    public ParametersBuilder clearSelectionOverrides() {
        return setPreferredAudioLanguages();
    }

    public ParametersBuilder setForceLowestBitrate() {
        allowVideoMixedMimeTypeAdaptiveness = false;
        return this;
    }

    /**
     * trackType is boxed to Integer. Because it is a set, adding a type twice, or removing one
     * that is absent, changes nothing.
     */
    public ParametersBuilder setTrackTypeDisabled(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
            return this;
        } else {
            disabledTrackTypes.remove(trackType);
            return this;
        }
    }

    /**
     * Each language is normalized in argument order. With no arguments the list is empty. The
     * built list replaces preferredAudioMimeTypes, and the adaptiveness flag is cleared.
     */
    public ParametersBuilder setPreferredAudioLanguages(String... languages) {
        ByteStringsBuilder listBuilder = ByteStrings.builder();
        for (String language : languages) {
            // getClass throws NullPointerException for a null element. Fields are assigned only
            // after the loop, so on that failure the builder is left unchanged.
            language.getClass();
            listBuilder.add(MediaUtil.normalizeLanguageCode(language));
        }
        preferredAudioMimeTypes = listBuilder.build();
        this.allowVideoMixedMimeTypeAdaptiveness = false;
        return this;
    }

    // Leaves every field at its default value
    public ParametersBuilder(int ignored) {}
}
