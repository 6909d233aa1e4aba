package unnamed;

public class b9 {
}
