package unnamed;

import java.util.ArrayList;

/** A title of the remote Vault catalogue (vault_search.php results). */
public class RemoteItem {
    public String name = "";
    public String tmdbId = "";
    public int numericId;
    public String label = "";
    public String coverUrl = "";
    public String backdropUrl = "";
    public String extension = "mp4";
    public String plot = "";
    public double rating;
    public int year;
    public boolean series;
    public boolean entitled;
    public final ArrayList<String> cast = new ArrayList<>();
    public final ArrayList<Season> seasons = new ArrayList<>();

    public boolean isSeries() {
        return series;
    }

    public boolean isEntitled() {
        return entitled;
    }
}
