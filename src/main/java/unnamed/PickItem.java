package unnamed;

public class PickItem {
}
