package unnamed;

import java.util.List;

/** The sports events file: when it was updated (epoch s) and its games. */
public final class Guide {
    public final long updatedAt;
    public final List games;

    public Guide(long updatedAt, List games) {
        this.updatedAt = updatedAt;
        this.games = games;
    }
}
