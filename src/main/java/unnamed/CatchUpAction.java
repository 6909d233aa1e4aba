package unnamed;

public class CatchUpAction {
}
