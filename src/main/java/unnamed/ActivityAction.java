package unnamed;

public class ActivityAction {
}
