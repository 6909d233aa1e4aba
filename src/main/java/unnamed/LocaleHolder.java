package unnamed;

/** A list of locales; value supplies the platform LocaleList. */
public final class LocaleHolder {
    public final ValueProvider value;

    public LocaleHolder(ValueProvider value) {
        this.value = value;
    }
}
