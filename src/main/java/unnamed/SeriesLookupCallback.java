package unnamed;

public class SeriesLookupCallback {
}
