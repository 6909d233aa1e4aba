package unnamed;

public class VoiceLanguageListener {
}
