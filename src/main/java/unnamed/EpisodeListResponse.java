package unnamed;

public class EpisodeListResponse {
}
