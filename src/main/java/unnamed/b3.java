package unnamed;

public class b3 {
}
