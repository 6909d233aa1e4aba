package unnamed;

public class p7 {
}
