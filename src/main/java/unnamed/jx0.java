package unnamed;

public class jx0 {
}
