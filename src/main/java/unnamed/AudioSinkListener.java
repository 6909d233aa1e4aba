package unnamed;

public class AudioSinkListener {
}
