/*
 * Routes the BaseProtoMessage dynamicMethod entry through dynamicMethod, dispatch and newMessage
 * to standardMethod(method). A subclass can step in at any of these stages. By default arg is
 * passed along and never read.
 */
package unnamed;

/** The lite base whose messages answer through dynamicMethod, dispatch or newMessage. */
public abstract class GeneratedMessageBase extends BaseProtoMessage {
    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage arg) {
        // final, so every call takes the cast; an arg that is not a GeneratedMessageBase throws
        // ClassCastException here.
        return dynamicMethod(method, (GeneratedMessageBase) arg);
    }

    public Object dynamicMethod(int method, GeneratedMessageBase arg) {
        return dispatch(method, arg);
    }

    public Object dispatch(int method, GeneratedMessageBase arg) {
        return newMessage(method, arg);
    }

    public Object newMessage(int method, GeneratedMessageBase arg) {
        return standardMethod(method);
    }
}
