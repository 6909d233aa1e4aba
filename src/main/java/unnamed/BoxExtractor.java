package unnamed;

public class BoxExtractor {
}
