package unnamed;

public class sm1 {
}
