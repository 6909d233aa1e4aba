package unnamed;

/**
 * A playlist login (host, username, password). Callers also read it as a pair, first = username
 * and second = password. The same name is used as a plain triple (first, second, third) by
 * callers that hand three values to a callback, and with a fourth value by ControllerCallback.
 */
public class Account {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final String host;
    public final String username;
    public final String user;
    public final String password;

    public Account(String host, String username, String password) {
        this.first = username;
        this.second = password;
        this.third = host;
        this.fourth = null;
        this.host = host;
        this.username = username;
        this.user = username;
        this.password = password;
    }

    public Account(Object first, Object second, Object third) {
        this(first, second, third, null);
    }

    public Account(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.host = null;
        this.username = null;
        this.user = null;
        this.password = null;
    }

    public boolean isComplete() {
        return username != null && !username.isEmpty() && password != null && !password.isEmpty();
    }
}
