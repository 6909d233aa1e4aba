package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** The transport scheduler's parts: TaskDispatcher (code 5) schedules an event through them. */
public final class ClientComponents {
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final ServiceConfig config;
    public final TransportWorkScheduler keyset;
    public final ServiceProvider provider;
    public final ServiceProvider fallbackCache;

    public ClientComponents(Executor executor, ServiceConfig config, TransportWorkScheduler keyset, ServiceProvider provider, ServiceProvider fallbackCache) {
        this.executor = executor;
        this.config = config;
        this.keyset = keyset;
        this.provider = provider;
        this.fallbackCache = fallbackCache;
    }
}
