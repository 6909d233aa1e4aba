package unnamed;

public class s7 {
}
