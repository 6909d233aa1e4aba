package unnamed;

public class v61 {
}
