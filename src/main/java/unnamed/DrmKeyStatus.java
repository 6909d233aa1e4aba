package unnamed;

public class DrmKeyStatus {
}
