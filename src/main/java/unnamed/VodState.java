package unnamed;

/** The resolve.php reply: whether a programme has a Vault copy and how it may be played. */
public class VodState {
    public boolean available;
    public boolean locked;
    public boolean adFree;
    public boolean upsellAvailable;
    public boolean upsellSeen;
    public String provider = "";
    public PlayInfo playInfo;
}
