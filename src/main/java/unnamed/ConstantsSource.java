package unnamed;

/** The shared source of constants. */
public final class ConstantsSource {
    public static final ConstantsSource INSTANCE = new ConstantsSource();
}
