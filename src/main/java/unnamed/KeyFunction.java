package unnamed;

public class KeyFunction {
}
