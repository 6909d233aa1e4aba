package unnamed;

public class ru {
}
