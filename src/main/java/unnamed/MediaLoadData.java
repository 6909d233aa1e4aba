package unnamed;

public class MediaLoadData {
}
