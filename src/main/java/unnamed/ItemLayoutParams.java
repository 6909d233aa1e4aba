package unnamed;

public class ItemLayoutParams {
}
