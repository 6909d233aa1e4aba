package unnamed;

public class LoaderCache {
}
