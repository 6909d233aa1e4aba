package unnamed;

public class DvrMediaSource {
}
