package unnamed;

public class bn0 {
}
