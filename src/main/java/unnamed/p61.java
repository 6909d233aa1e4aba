package unnamed;

public class p61 {
}
