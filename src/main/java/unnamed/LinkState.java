package unnamed;

import java.util.ArrayList;

/** The Vault offer page (vault_page.php). */
public class LinkState {
    public String title = "";
    public String planName = "";
    public String planSuffix = "";
    public final ArrayList<String> features = new ArrayList<>();
    public String priceText = "";
    public String checkoutUrl = "";
    public String shortLink = "";
    public boolean emailEnabled;
}
