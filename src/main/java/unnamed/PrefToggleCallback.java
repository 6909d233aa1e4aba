package unnamed;

public class PrefToggleCallback {
}
