package unnamed;

public class FailureListener {
}
