package unnamed;

public class SessionStatsProto {
}
