package unnamed;

public class Waiter {
}
