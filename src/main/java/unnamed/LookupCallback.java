package unnamed;

public class LookupCallback {
}
