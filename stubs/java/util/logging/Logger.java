package java.util.logging;

public class Logger {
}
