package unnamed;

public class ParcelCreator {
}
