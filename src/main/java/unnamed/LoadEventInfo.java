package unnamed;

/** A load: what was asked for and how it went. */
public class LoadEventInfo {
}
