package unnamed;

public class AudioFormat {
}
