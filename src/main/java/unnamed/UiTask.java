package unnamed;

public interface UiTask {
}
