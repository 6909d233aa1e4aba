package unnamed;

public class lu1 {
}
