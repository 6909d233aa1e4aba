package unnamed;

public class SourceCredentials {
}
