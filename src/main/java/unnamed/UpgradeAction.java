package unnamed;

public class UpgradeAction {
}
