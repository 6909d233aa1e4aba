/*
 * Stores entries in a tree keyed at each level by the entry's keyFor(depth). Insert walks or
 * creates one child per level from depth to target and puts the entry in the node it reaches
 * there.
 */
package unnamed;

import android.util.SparseArray;

public final class KeyTreeNode {
    public FlatVectorEntry value;
    public final SparseArray<KeyTreeNode> children;

    public KeyTreeNode(int size) {
        children = new SparseArray<>(size);
    }

    public final void insert(FlatVectorEntry value, int depth, int target) {
        int key = value.keyFor(depth);

        SparseArray<KeyTreeNode> children = this.children;
        KeyTreeNode child = children == null ? null : children.get(key);

        if (child == null) {
            child = new KeyTreeNode(1);
            children.put(value.keyFor(depth), child);
        }

        if (target > depth) {
            // For example, insert(e, 0, 2) places e three levels down, under the keys for depths
            // 0, 1 and 2.
            child.insert(value, depth + 1, target);
        } else {
            child.value = value;
        }
    }
}
