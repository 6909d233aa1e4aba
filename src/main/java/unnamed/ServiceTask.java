package unnamed;

/** 4: a queued settings-repository job; it runs the repository's pending work. */
public final class ServiceTask implements Runnable {
    public final int kind;
    public final SettingsRepository repository;

    public ServiceTask(int kind, SettingsRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.get();
    }
}
