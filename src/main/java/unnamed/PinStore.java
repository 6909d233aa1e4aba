package unnamed;

public class PinStore {
}
