package unnamed;

public class InstallInfoProto {
}
