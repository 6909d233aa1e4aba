package unnamed;

public class ControlIdVolumeProvider {
}
