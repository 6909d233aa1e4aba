package unnamed;

public class EpisodeClickListener {
}
