package unnamed;

/** Playback speed and pitch. */
public final class SpeedAndPitch {
    public final float speed;
    public final float pitch;

    public SpeedAndPitch(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SpeedAndPitch && speed == ((SpeedAndPitch) obj).speed && pitch == ((SpeedAndPitch) obj).pitch;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(speed) + Float.floatToIntBits(pitch);
    }
}
