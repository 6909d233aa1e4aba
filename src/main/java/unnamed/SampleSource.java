package unnamed;

/** A sample a {@link SampleFactory} made from what it collected. */
public abstract class SampleSource {
}
