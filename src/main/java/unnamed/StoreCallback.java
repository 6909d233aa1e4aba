package unnamed;

public class StoreCallback {
}
