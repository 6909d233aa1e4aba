package unnamed;

public class s61 {
}
