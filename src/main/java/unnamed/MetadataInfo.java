package unnamed;

public class MetadataInfo {
}
