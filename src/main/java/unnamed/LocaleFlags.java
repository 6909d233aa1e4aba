package unnamed;

public class LocaleFlags {
}
