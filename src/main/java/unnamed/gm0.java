package unnamed;

public class gm0 {
}
