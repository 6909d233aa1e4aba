package unnamed;

/** Kids settings switches: 0 = always start in kids mode, 1 = bedtime on. */
public final class KidsToggleCallback implements ChoiceCallback {
    public final KidsModeController kids;
    public final int kind;

    public KidsToggleCallback(KidsModeController kids, int kind) {
        this.kids = kids;
        this.kind = kind;
    }

    @Override
    public void set(Object value) {
        kids.prefs.edit().putBoolean(kind == 0 ? "auto_start" : "kids_bedtime", (Boolean) value).apply();
    }
}
