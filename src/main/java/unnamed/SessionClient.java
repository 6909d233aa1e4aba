package unnamed;

import java.util.HashMap;

/** A cast session's client: the message handler registered for each namespace. */
public class SessionClient {
    public static final ClassTagLogger LOG = new ClassTagLogger("CastClient", null);
    public final HashMap<String, ApiClient> namespaceHandlers = new HashMap<>();
}
