package unnamed;

public class CapabilitiesListener {
}
