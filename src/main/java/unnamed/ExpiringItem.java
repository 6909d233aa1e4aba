package unnamed;

public class ExpiringItem {
}
