package unnamed;

public class ViewHolderCallback {
}
