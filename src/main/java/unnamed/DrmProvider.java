package unnamed;

public class DrmProvider {
}
