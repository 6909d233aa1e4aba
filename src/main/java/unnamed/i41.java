package unnamed;

public class i41 {
}
