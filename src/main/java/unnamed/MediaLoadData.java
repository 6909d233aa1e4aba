package unnamed;

/** What a load was for: its data type, track and the media time it covers. */
public class MediaLoadData {
}
