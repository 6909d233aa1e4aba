package unnamed;

public class BaseLayoutParams {
}
