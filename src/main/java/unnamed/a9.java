package unnamed;

/** An audio sink failed to write a buffer (e9.o). */
public class a9 extends Exception {
}
