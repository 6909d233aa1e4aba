package unnamed;

public class SavedPositions {
}
