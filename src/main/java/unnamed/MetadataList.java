package unnamed;

public class MetadataList {
}
