package unnamed;

public class ClippingSampleStream {
}
