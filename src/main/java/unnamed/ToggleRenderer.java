package unnamed;

public class ToggleRenderer {
}
