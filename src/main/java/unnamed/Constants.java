package unnamed;

public abstract class Constants {
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the shared instance makes sure its class is initialized.
        ConstantsSource instance = ConstantsSource.INSTANCE;
    }
}
