package unnamed;

public class AudioSession {
}
