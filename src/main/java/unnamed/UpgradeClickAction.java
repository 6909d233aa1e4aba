package unnamed;

public class UpgradeClickAction {
}
