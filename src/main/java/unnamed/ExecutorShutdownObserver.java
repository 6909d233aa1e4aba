/*
 * Wraps another LocaleFlags so that, after one onError or onNext is forwarded to it, the given
 * ThreadPoolExecutor is shut down.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownObserver extends LocaleFlags {
    public final LocaleFlags delegate;
    public final ThreadPoolExecutor executor;


    public ExecutorShutdownObserver(LocaleFlags delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable throwable) {
        // The finally block shuts the executor down even when the delegate throws. shutdown lets
        // queued tasks finish but rejects new ones.
        ThreadPoolExecutor exec = this.executor;
        try {
            delegate.onError(throwable);
        } finally {
            exec.shutdown();
        }
    }

    @Override
    public final void onNext(EmojiConfig emoji) {
        ThreadPoolExecutor exec = this.executor;
        try {
            delegate.onNext(emoji);
        } finally {
            exec.shutdown();
        }
    }
}
