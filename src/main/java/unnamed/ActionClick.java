package unnamed;

public class ActionClick {
}
