package unnamed;

public class LogComplianceInfo {
}
