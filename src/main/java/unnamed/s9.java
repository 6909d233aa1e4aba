package unnamed;

public class s9 {
}
