package unnamed;

public class SampleSource {
}
