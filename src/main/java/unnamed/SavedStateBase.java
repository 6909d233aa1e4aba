package unnamed;

public class SavedStateBase {
}
