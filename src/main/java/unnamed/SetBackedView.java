package unnamed;

public class SetBackedView {
}
