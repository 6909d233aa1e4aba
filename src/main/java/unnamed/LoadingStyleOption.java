package unnamed;

/** A loading animation offered in the settings: its name and style number. */
public final class LoadingStyleOption {
    public String label;
    public int style;
}
