package unnamed;

public interface SampleFactory {
}
