package unnamed;

import java.util.List;

/** A help topic of the deck config (help.topics): id, title and its tour steps. */
public final class Topic {
    public final String id;
    public final String title;
    public final List<TourStep> steps;

    public Topic(String id, String title, List<TourStep> steps) {
        this.id = id;
        this.title = title;
        this.steps = steps;
    }
}
