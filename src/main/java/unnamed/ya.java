package unnamed;

public class ya {
}
