package unnamed;

public interface WorkspaceListener {
}
