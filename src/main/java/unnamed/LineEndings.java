/*
 * Shared constants for newline and CRLF line endings, plus a DrmKeyStatus built from the newline
 * character.
 */
package unnamed;

public abstract class LineEndings {
   public static final StoreCallback NEWLINE = StoreCallback.of("\n");
   public static final StoreCallback CRLF = StoreCallback.of("\r\n");
   public static final DrmKeyStatus lineSplitter = new DrmKeyStatus("\n", 11);
}
