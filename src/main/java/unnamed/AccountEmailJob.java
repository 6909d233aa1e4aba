package unnamed;

public class AccountEmailJob {
}
