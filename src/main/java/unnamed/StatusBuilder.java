package unnamed;

public class StatusBuilder {
}
