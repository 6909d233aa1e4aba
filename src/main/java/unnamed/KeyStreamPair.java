/*
 * Holds a key request Format with its KeyStreamMediaInfo, both fixed at construction.
 */
package unnamed;

public final class KeyStreamPair {
  public final Format keyRequest;
  public final KeyStreamMediaInfo mediaInfo;

  public KeyStreamPair(Format keyRequest, KeyStreamMediaInfo mediaInfo) {
    this.keyRequest = keyRequest;
    this.mediaInfo = mediaInfo;
  }
}
