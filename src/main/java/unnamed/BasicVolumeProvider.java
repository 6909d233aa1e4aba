package unnamed;

public class BasicVolumeProvider {
}
