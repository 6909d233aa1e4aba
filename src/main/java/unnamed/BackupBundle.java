package unnamed;

public class BackupBundle {
}
