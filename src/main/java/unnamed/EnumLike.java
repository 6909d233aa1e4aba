package unnamed;

public class EnumLike {
}
