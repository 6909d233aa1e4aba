package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportScheduler {
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final TransportBackendRegistry backendRegistry;
    public final TransportWorkScheduler workScheduler;
    public final TransportSchedulerPart eventStore;
    public final TransportSchedulerPart guard;

    public TransportScheduler(Executor executor, TransportBackendRegistry backendRegistry, TransportWorkScheduler workScheduler, TransportSchedulerPart eventStore, TransportSchedulerPart guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
