package unnamed;

public class LoadEventInfo {
}
