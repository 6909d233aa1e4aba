package unnamed;

public class ActionCallback {
}
