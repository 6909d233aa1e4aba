package unnamed;

public interface SubtitleDecoder {
}
