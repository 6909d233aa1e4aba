package unnamed;

public class DvrUsage {
}
