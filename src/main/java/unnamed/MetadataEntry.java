package unnamed;

public class MetadataEntry {
}
