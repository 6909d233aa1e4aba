package unnamed;

public class ProtoMediaInfo {
}
