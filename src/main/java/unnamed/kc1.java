package unnamed;

public class kc1 {
}
