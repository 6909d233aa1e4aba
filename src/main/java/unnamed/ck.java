package unnamed;

public class ck {
}
