package unnamed;

public class TrackGroupList {
}
