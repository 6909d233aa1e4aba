/*
 * Network exception that only forwards a cause and code to its parent.
 */
package unnamed;

public final class ErrorWrapper extends NetworkException {
   public ErrorWrapper(Exception cause, int code) {
      super(cause, code);
   }
}
