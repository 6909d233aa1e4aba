package unnamed;

public class ParcelableFlagsCreator {
}
