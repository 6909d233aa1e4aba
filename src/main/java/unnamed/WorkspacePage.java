package unnamed;

public class WorkspacePage {
}
