package unnamed;

import java.util.ArrayList;

/**
 * The live-TV offer page (live_page.php): id = name, label = headline, entries = bullets,
 * language = price line, mimeType = vault note, codecs = checkout URL, uri = short URL,
 * isDefault = email available.
 */
public class PageResult {
    public String id = "";
    public String label = "";
    public final ArrayList<String> entries = new ArrayList<>();
    public String language = "";
    public String mimeType = "";
    public String codecs = "";
    public String uri = "";
    public boolean isDefault;
}
