package unnamed;

public class BufferedExtractorInput {
}
