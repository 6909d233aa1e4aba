/*
 * An immutable pair of playback speed and pitch; equality compares both floats exactly.
 */
package unnamed;

/** Playback speed (a) and pitch (b). */
public final class bn0 {
    public final float a;
    public final float b;

    public bn0(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof bn0 && a == ((bn0) obj).a && b == ((bn0) obj).b;
    }

    @Override
    public int hashCode() {
        // Combines the bit patterns of both floats, so equal pairs get equal hashes.
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }
}
