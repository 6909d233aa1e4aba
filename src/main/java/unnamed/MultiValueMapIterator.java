package unnamed;

public class MultiValueMapIterator {
}
