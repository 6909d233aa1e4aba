package unnamed;

import java.util.ArrayList;

/** The DVR upgrade offer page (dvrplus_page.php). */
public class Activation {
    public String headline = "";
    public final ArrayList<String> bullets = new ArrayList<>();
    public String qrUrl = "";
    public String shortLink = "";
    public boolean canEmailLink;
}
