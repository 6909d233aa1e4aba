/*
 * Keeps at most one key manager registration per manager class, in a concurrent map shared by the
 * whole process; registerDefaults passes each entry of an array through registerKeyManager in
 * order.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The crypto kit's registry of key managers. */
public final class Registry {
    private Registry() {}

    public static final Map<Class, KeyManagerRegistration> managers = new ConcurrentHashMap<>();

    public static void registerKeyManager(KeyManagerRegistration registration, boolean newKeyAllowed) throws GeneralSecurityException {
        // putIfAbsent checks and inserts in one atomic step, so when two registrations for one
        // class race, only the first is kept.
        KeyManagerRegistration existing = managers.putIfAbsent(registration.managerClass, registration);
        // Registering a class again with an equal code is accepted and leaves the first entry in
        // place. A different code throws, which in registerDefaults stops the loop and leaves the
        // earlier entries registered.
        if (existing != null && existing.code != registration.code) {
            throw new GeneralSecurityException("key manager " + registration.managerClass.getName() + " is already registered");
        }
    }

    public static void registerDefaults(KeyManagerRegistration[] defaults) throws GeneralSecurityException {
        for (KeyManagerRegistration registration : defaults) registerKeyManager(registration, true);
    }
}
