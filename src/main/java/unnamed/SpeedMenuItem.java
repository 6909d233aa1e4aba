package unnamed;

public class SpeedMenuItem {
}
