package unnamed;

public class Listeners {
}
