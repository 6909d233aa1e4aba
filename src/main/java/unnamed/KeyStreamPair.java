package unnamed;

/**
 * Holds both references exactly as passed; fields are final.
 */
public final class KeyStreamPair {
  public final ax keyRequest;
  public final wq mediaInfo;

  public KeyStreamPair(ax keyRequest, wq mediaInfo) {
    this.keyRequest = keyRequest;
    this.mediaInfo = mediaInfo;
  }
}
