package unnamed;

public class kd0 {
}
