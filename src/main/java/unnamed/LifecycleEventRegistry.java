package unnamed;

/**
 * The lifecycle state of an owner, moved by its events: 0 initialized, 1 created, 2 started,
 * 3 resumed, -1 destroyed.
 */
public final class LifecycleEventRegistry {
    public int state;

    public final void handleEvent(LifecycleEventKind event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = 1;
                break;
            case ON_START:
            case ON_PAUSE:
                state = 2;
                break;
            case ON_RESUME:
                state = 3;
                break;
            case ON_DESTROY:
                state = -1;
                break;
            default:
                throw new IllegalArgumentException("ON_ANY must not be handled as an event");
        }
    }
}
