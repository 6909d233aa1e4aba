package unnamed;

public class of0 {
}
