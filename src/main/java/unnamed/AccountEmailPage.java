package unnamed;

public class AccountEmailPage {
}
