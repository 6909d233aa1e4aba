/*
 * Media entry that adds two immutable flags, pinned and hidden, to everything BaseMediaEntry
 * holds. The constructor forwards its first eleven arguments unchanged to the superclass and keeps
 * the last two itself.
 */
package unnamed;

/** A stream entry carrying per-entry pin/hide flags. */
public final class FlaggedStreamEntry extends BaseMediaEntry {
    public final boolean hidden;

    public final boolean pinned;

    public FlaggedStreamEntry(String catalogKey,
                               MediaEntry segmentEntry,
                               long startUs,
                               int index,
                               long durationUs,
                               DrmInitData formatInfo,
                               String name,
                               String streamUrl,
                               long artworkUrl,
                               long lastModifiedMs,
                               boolean favoritesOnly,
                               boolean pinned,
                               boolean hidden) {
        super(catalogKey, segmentEntry, startUs, index, durationUs, formatInfo,
                name, streamUrl, artworkUrl, lastModifiedMs, favoritesOnly);
        // Both flags are fixed at construction, so changing either one needs a new entry.
        this.pinned = pinned;
        this.hidden = hidden;
    }
}
