package unnamed;

public interface OnVerified {
}
