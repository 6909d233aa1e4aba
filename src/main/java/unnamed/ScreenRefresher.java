package unnamed;

public class ScreenRefresher {
}
