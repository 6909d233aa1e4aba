package unnamed;

public class ParcelCreatorFactory {
}
