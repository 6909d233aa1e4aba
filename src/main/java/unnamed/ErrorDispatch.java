package unnamed;

public class ErrorDispatch {
}
