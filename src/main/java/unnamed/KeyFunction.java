package unnamed;

/** A function of one object. */
public interface KeyFunction {
    Object apply(Object input);
}
