/*
 * Registry that keeps entries in a HashMap. lookupEntry returns null for an unknown key.
 * removeEntry removes through the base class first, then drops the map entry and returns the base
 * class's value.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedRegistry extends RegistryBase {
    public final HashMap entries = new HashMap();

    @Override
    public final RegistryEntry lookupEntry(Object key) {
        return (RegistryEntry) this.entries.get(key);
    }

    @Override
    public final Object removeEntry(Object key) {
        Object value = super.removeEntry(key);
        this.entries.remove(key);
        return value;
    }
}
