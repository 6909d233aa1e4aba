package unnamed;

public interface UpdateCallback {
}
