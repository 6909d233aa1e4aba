package unnamed;

public class CredentialPair {
}
