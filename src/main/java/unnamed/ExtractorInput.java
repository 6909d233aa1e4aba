package unnamed;

public class ExtractorInput {
}
