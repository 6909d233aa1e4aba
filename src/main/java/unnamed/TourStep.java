package unnamed;

/** One step of a help tour: its text and the view it points at. */
public final class TourStep {
    public final String text;
    public final String target;

    public TourStep(String text, String target) {
        this.text = text;
        this.target = target;
    }
}
