package unnamed;

/** A transport component that is its own provider: get() gives the component itself. */
public class lo0 {
    public Object get() {
        return this;
    }
}
