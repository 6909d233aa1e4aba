package unnamed;

/** A view that refreshes itself on the main thread (DispatchRunnable2 case 23 posts update()). */
public interface RealtimeController {
    void update();
}
