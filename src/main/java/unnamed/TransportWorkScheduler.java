package unnamed;

/** A transport component that is its own provider: get() gives the component itself. */
public class TransportWorkScheduler {
    public Object get() {
        return this;
    }
}
