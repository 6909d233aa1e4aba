package unnamed;

public class AesGcmKeyManagerImpl {
}
