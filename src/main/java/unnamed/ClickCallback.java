package unnamed;

public class ClickCallback {
}
