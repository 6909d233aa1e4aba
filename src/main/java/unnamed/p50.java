package unnamed;

public class p50 {
}
