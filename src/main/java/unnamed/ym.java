package unnamed;

public class ym {
}
