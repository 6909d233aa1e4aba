/*
 * The static initializer calls PrefsUtil.listOf and MediaUtil.ofInt and keeps no result. equals
 * returns true for the same instance and false for objects that are not SampleKey.
 */
package unnamed;

public final class SampleKey {
    static {
        PrefsUtil.listOf(0, 1, 2, 3, 4);
        MediaUtil.ofInt(5);
        MediaUtil.ofInt(6);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SampleKey) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
