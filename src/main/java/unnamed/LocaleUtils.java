package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils {

    /**
     * locales.value must hold a LocaleList, or the cast throws ClassCastException.
     */
    public static void setLocales(Configuration configuration, LocaleHolder locales) {
        configuration.setLocales((LocaleList) locales.value.get());
    }

    /**
     * Configuration.getLocales and setLocales require API 24 or higher.
     */
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
}
