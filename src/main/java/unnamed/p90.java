package unnamed;

public class p90 {
}
