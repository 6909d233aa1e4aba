package unnamed;

/** Something whose screen is refreshed later (TaskDispatcher2 kind 6). */
public interface ScreenRefresher {
    void refresh();
}
