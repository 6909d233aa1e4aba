/*
 * An unchecked exception that carries only a message.
 */
package unnamed;

public class InvalidProtobufException extends RuntimeException {
    public InvalidProtobufException(String message) {
        super(message);
    }
}
