package unnamed;

public class lo0 {
}
