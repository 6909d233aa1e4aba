package unnamed;

import java.util.List;

/** The player's tracks under their obfuscated name: {@link #a} holds the groups ({@link r61}). */
public final class s61 {
    public final List a;

    public s61(List groups) {
        this.a = groups;
    }
}
