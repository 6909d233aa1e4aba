package unnamed;

public class SelectionOverride {
}
