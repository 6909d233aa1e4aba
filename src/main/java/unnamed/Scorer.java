package unnamed;

/** Ranks an item; a higher score sorts first. */
public interface Scorer {
    int score(Object item);
}
