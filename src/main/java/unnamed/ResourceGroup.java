package unnamed;

public class ResourceGroup {
}
