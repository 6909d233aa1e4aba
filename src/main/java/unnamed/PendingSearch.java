package unnamed;

public class PendingSearch {
}
