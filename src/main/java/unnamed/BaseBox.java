package unnamed;

public class BaseBox {
}
