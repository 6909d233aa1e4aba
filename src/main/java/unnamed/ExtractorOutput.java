package unnamed;

public class ExtractorOutput {
}
