package unnamed;

public class DashboardAction {
}
