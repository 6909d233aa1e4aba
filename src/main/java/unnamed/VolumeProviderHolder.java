/*
 * Serves two roles depending on the constructor. Built with an Allocator, it creates a
 * VolumeProvider on first request and caches it. On API level 30 and up it picks a subclass that
 * also receives the metadata string. Built with a KeyTreeNode, it keeps a current node in
 * provider: reset returns to the node held in metadata, and isEmojiVariationSequence reads a field
 * of the current node or compares codePoint with a fixed value.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Build;

public final class VolumeProviderHolder {

    public final Object metadata;
    public int state;
    public Object provider;
    public int codePoint;
    public int index;
    public Object source;

    public VolumeProviderHolder(Allocator source, int state, int codePoint, int index, String metadata) {
        this.source = source;
        this.state = state;
        this.codePoint = codePoint;
        this.index = index;
        this.metadata = metadata;
    }

    public VolumeProvider getVolumeProvider() {
        VolumeProvider volumeProvider = (VolumeProvider) provider;
        // The provider is created on the first call and cached, so later calls return the same
        // object, built with the state and indexes current at that first call.
        if (volumeProvider == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                volumeProvider = new ControlIdVolumeProvider(this, state, codePoint, index, (String) metadata);
            } else {
                volumeProvider = new BasicVolumeProvider(this, state, codePoint, index);
            }
            provider = volumeProvider;
        }
        return volumeProvider;
    }

    public VolumeProviderHolder(KeyTreeNode keyTreeNode) {
        this.state = 1;
        this.metadata = keyTreeNode;
        this.provider = keyTreeNode;
    }

    public void reset() {
        this.state = 1;
        this.provider = (KeyTreeNode) this.metadata;
        this.index = 0;
    }

    public boolean isEmojiVariationSequence() {
        KeyTreeNode keyTreeNode = (KeyTreeNode) provider;
        FlatFieldReader reader = keyTreeNode.value.getReader();
        // A nonzero offset means the field exists. The byte at that offset past the reader's
        // position is checked first, and codePoint is compared only if that byte is zero.
        int offset = reader.getOffset(6);
        if (offset != 0 && reader.buffer.get(offset + reader.position) != 0) {
            return true;
        }
        return this.codePoint == 65039;
    }
}
