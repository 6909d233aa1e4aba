package unnamed;

/** The ads of a period; c: no ads. */
public final class o1 {
    public static final o1 c = new o1();

    private o1() {}
}
