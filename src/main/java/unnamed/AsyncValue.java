package unnamed;

public class AsyncValue {
}
