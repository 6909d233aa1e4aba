package unnamed;

public class UnseekableSeekMap {
}
