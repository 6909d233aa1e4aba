package unnamed;

public class KidsToggleCallback {
}
