package unnamed;

public class PlayLookupCallback {
}
