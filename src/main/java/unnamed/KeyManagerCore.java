package unnamed;

import java.util.Map;

/** A key type's manager: its type URL, key factory, key material code and primitive factories by class. */
public abstract class KeyManagerCore {
    public int keyMaterialCode;
    public Map primitiveFactories;

    public abstract String getTypeUrl();

    public abstract KeyFactoryCore keyFactory();
}
