package unnamed;

/** Who a remote caller is: its package, process and user ids. */
public final class LabeledOption {
    public final String packageName;
    public final int pid;
    public final int uid;

    public LabeledOption(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
