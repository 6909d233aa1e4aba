package unnamed;

public class PurchaseDispatch {
}
