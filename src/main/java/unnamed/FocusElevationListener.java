package unnamed;

public class FocusElevationListener {
}
