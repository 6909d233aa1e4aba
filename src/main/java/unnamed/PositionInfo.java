package unnamed;

public class PositionInfo {
}
