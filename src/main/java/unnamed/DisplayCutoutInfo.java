package unnamed;

public class DisplayCutoutInfo {
}
