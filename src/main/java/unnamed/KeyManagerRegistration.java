package unnamed;

public class KeyManagerRegistration {
}
