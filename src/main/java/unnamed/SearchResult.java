/*
 * Carries the list of remote items a search returned.
 */
package unnamed;

import java.util.ArrayList;

public class SearchResult {
    public final ArrayList<RemoteItem> items;

    public SearchResult(ArrayList<RemoteItem> items) {
        this.items = items;
    }
}
