package unnamed;

public class LongPressHandler {
}
