package unnamed;

public class HeicImageTrack {
}
