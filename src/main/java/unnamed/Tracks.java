package unnamed;

import java.util.Collections;
import java.util.List;

/** The track groups the player currently has (media3 Tracks). */
public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    public final List groups;

    public Tracks(List groups) {
        this.groups = groups;
    }
}
