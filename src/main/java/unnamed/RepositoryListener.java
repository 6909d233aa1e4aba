package unnamed;

public class RepositoryListener {
}
