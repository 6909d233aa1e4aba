/*
 * A mutable holder whose text fields start as an empty string rather than null. group starts as
 * "standard" and ornament as "none". The colour ints stay 0 and the art sources stay null until
 * they are set.
 */
package unnamed;

/** A UI theme: palette, text scale, ornament, spinner, season window and its art. */
public class Theme {
    public String id = "";
    public String name = "";
    public String group = "standard";
    public String ornament = "none";
    public int spinner = -1;
    public String seasonStart = "";
    public String seasonEnd = "";
    public boolean enabled = true;
    public int bgTop;
    public int bgBottom;
    public int panel;
    public int tile;
    public int accent;
    public int accent2;
    public int focus;
    public int text;
    public int muted;
    public float textScale = 1.0f;
    public String iconSet = "";
    public String screensaver = "";
    public String world = "";
    public String hero = "";
    public float worldScrim = 0.75f;
    public ArtSource plateArt;
    public ArtSource heroArt;
    public ArtSource thumbArt;
}
