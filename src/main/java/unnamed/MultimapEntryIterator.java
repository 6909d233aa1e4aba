package unnamed;

public class MultimapEntryIterator {
}
