package unnamed;

public class KeyTemplate2 {
}
