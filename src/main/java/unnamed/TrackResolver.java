package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Resolves which track a finished load belongs to; DispatchTask case 23 stores the answer in result. */
public final class TrackResolver {
    public final AtomicReference<Object> result = new AtomicReference<>();
    public final Object selection;

    public TrackResolver(Object selection) {
        this.selection = selection;
    }

    /** The selection the load was made for, or null when the load carries no information. */
    public final Object resolve(ConversionInfo loadInfo, Object selection, int attempt) {
        return loadInfo == null ? null : selection;
    }
}
