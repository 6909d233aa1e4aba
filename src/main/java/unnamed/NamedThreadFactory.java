package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} whose kind selects the thread made: kind 0 gives daemon threads,
 * any other kind gives the ExoPlayer audio track release thread.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable task) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(task, "");
                thread.setDaemon(true);
                return thread;
            default:
                Thread t = new Thread(task, "ExoPlayer:AudioTrackReleaseThread");
                return t;
        }
    }
}
