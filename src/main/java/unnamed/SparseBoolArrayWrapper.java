/*
 * Wraps a SparseBooleanArray so equality and hashing follow its contents. Below API level 24, both
 * are computed by hand from the keys alone; from 24 on, the array's own equals and hashCode are
 * used.
 */
package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;

public final class SparseBoolArrayWrapper {
  public final SparseBooleanArray keys;

  public SparseBoolArrayWrapper(SparseBooleanArray keys) {
    this.keys = keys;
  }

  public final int keyAt(int index) {
    SparseBooleanArray keys = this.keys;
    Assertions.p(index, keys.size());
    return keys.keyAt(index);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SparseBoolArrayWrapper)) {
      return false;
    }
    SparseBoolArrayWrapper wrapper = (SparseBoolArrayWrapper) other;
    SparseBooleanArray otherKeys = wrapper.keys;
    if (Build.VERSION.SDK_INT < 24) {
      SparseBooleanArray keys = this.keys;
      // Sizes are compared first, so the loop can index both arrays with the same i.
      if (keys.size() != otherKeys.size()) {
        return false;
      }
      for (int i = 0; i < keys.size(); i++) {
        if (keyAt(i) != wrapper.keyAt(i)) {
          return false;
        }
      }
      return true;
    }
    return keys.equals(otherKeys);
  }

  @Override
  public final int hashCode() {
    if (Build.VERSION.SDK_INT < 24) {
      SparseBooleanArray keys = this.keys;
      int size = keys.size();
      for (int i = 0; i < keys.size(); i++) {
        // The hash starts from the size and folds in each key with factor 31; keys 2 and 5 give
        // (2*31+2)*31+5 = 1989.
        size = (size * 31) + keyAt(i);
      }
      return size;
    }
    return keys.hashCode();
  }
}
