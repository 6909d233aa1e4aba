/*
 * Runs registration once, at class load: it maps Cipher2 to a key entry, registers the defaults
 * and, off Android, a key manager.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class PrimitiveRegistry {

    public static final int version = 0;

    static {
        KeyEntry[] keyEntries = {new KeyEntry(Cipher2.class, 6)};
        HashMap registryMap = new HashMap();
        Class keyClass = keyEntries[0].keyClass;
        if (!registryMap.containsKey(keyClass)) {
            registryMap.put(keyClass, keyEntries[0]);
            Class firstKeyClass = keyEntries[0].keyClass;
            Collections.unmodifiableMap(registryMap);
            int encryptionFieldNumber = ConfigFields.CONFIG_NAME_FIELD_NUMBER;
            try {
                // A GeneralSecurityException from either registration becomes
                // ExceptionInInitializerError, so the class fails to initialise and later uses of
                // it throw NoClassDefFoundError.
                Registry.registerDefaults(AppLogger.defaults);
                if (!PlatformUtils.isAndroid()) {
                    // Skipped on Android, where only the defaults are registered.
                    Registry.registerKeyManager(new KeyManagerRegistration(KeyManager.class, new KeyEntry[]{new KeyEntry(Cipher2.class, 6)}, 6), true);
                }
            } catch (GeneralSecurityException e) {
                throw new ExceptionInInitializerError(e);
            }
        } else {
            Logger3.logDuplicate(keyClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
        }
    }
}
