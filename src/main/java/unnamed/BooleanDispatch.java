package unnamed;

public class BooleanDispatch {
}
