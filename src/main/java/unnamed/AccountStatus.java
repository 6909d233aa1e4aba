package unnamed;

public class AccountStatus {
}
