package unnamed;

public class an {
}
