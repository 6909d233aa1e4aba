package unnamed;

public class ActionRunnable2 {
}
