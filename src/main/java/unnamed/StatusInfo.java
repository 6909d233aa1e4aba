package unnamed;

public class StatusInfo {
}
