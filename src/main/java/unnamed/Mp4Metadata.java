package unnamed;

public interface Mp4Metadata {
}
