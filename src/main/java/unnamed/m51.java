package unnamed;

/**
 * A window of a timeline under its short names: d presentation start (ms), e window start (ms),
 * f offset of the wall clock to elapsed realtime (ms), g seekable, h placeholder, j dynamic,
 * k default position (us), l duration (us), o position in the first period (us).
 */
public final class m51 {
    public long d = -9223372036854775807L;
    public long e = -9223372036854775807L;
    public long f = -9223372036854775807L;
    public boolean g;
    public boolean h;
    public boolean j;
    public long k;
    public long l = -9223372036854775807L;
    public long o;
}
