/*
 * Holds a Format and a wq value together as one immutable pair.
 */
package unnamed;

public final class KeyStreamPair {
  public final Format keyRequest;
  public final wq mediaInfo;

  public KeyStreamPair(Format keyRequest, wq mediaInfo) {
    this.keyRequest = keyRequest;
    this.mediaInfo = mediaInfo;
  }
}
