package unnamed;

/** Makes a sample from the bytes it has collected. */
public interface SampleFactory {
    SampleSource createSample();
}
