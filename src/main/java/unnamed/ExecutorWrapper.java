/*
 * Forwards every submitted task unchanged to the wrapped executor. The failure handler is only
 * held as a public field.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper implements Executor {
  public final Executor delegate;
  public final Logger3 failureHandler;

  public ExecutorWrapper(ExecutorService delegate, Logger3 failureHandler) {
    this.delegate = delegate;
    this.failureHandler = failureHandler;
  }

  @Override
  public final void execute(Runnable command) {
    delegate.execute(command);
  }
}
