package unnamed;

public class AesGcmPrimitive {
}
