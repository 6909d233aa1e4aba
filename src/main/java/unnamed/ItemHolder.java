/*
 * Maps the two-argument dynamicMethod of BaseProtoMessage onto a one-argument form that subclasses
 * override, with standardMethod as the fallback, and adds reflective getter calls and a text form.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** The lite base of the key messages: dynamicMethod takes the method code alone. */
public abstract class ItemHolder extends BaseProtoMessage {
    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage arg) {
        return dynamicMethod(method);
    }

    public Object dynamicMethod(int method) {
        return standardMethod(method);
    }

    /**
     * Unwraps a reflective getter's failures: a RuntimeException or Error thrown inside it
     * propagates unchanged, a checked cause is wrapped, and an access failure becomes a
     * RuntimeException.
     */
    public static Object invokeGetter(Method getter, ItemHolder message) {
        try {
            return getter.invoke(message);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
        }
    }

    @Override
    public String toString() {
        // The text starts with '# ' and the base toString, then TextFormatter.appendMessage adds
        // this message's content.
        StringBuilder text = new StringBuilder("# ").append(super.toString());
        TextFormatter.appendMessage(this, text, 0);
        return text.toString();
    }
}
