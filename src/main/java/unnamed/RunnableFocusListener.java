package unnamed;

public class RunnableFocusListener {
}
