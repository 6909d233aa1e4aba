package unnamed;

public class AudioAttributes {
}
