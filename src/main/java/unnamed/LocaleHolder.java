package unnamed;

public class LocaleHolder {
}
