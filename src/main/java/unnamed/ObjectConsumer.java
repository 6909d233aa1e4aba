package unnamed;

/** Takes an object (accept), or maps it to another (apply). */
public interface ObjectConsumer {
    void accept(Object o);

    Object apply(Object o);
}
