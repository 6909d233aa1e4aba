package unnamed;

public class CastHelper {
}
