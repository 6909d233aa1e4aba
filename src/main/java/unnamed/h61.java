package unnamed;

public class h61 {
}
