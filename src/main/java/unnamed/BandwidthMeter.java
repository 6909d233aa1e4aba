package unnamed;

public class BandwidthMeter {
}
