/*
 * Holds a download's progress, which stays at -1 until something sets it.
 */
package unnamed;

public class DownloadState {
    public int progress = -1;
}
