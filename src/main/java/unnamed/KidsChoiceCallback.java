/*
 * Finds the chosen label's index and saves the value at that index of a SettingsPanel table into
 * the kids preferences, under a key chosen by kind.
 */
package unnamed;

/** Kids settings choices, by label: 0 = daily limit, 1 = bedtime start, 2 = bedtime end. */
public final class KidsChoiceCallback implements ChoiceCallback {
    public final KidsModeController kids;
    public final String[] labels;
    public final int kind;

    public KidsChoiceCallback(KidsModeController kids, String[] labels, int kind) {
        this.kids = kids;
        this.labels = labels;
        this.kind = kind;
    }

    @Override
    public void set(Object value) {
        // A value that is not among the labels gives -1 and nothing is saved; the labels and each
        // table must be indexed in parallel.
        int index = java.util.Arrays.asList(labels).indexOf(value);
        if (index < 0) return;
        if (kind == 0) {
            kids.prefs.edit().putInt("kids_daily_limit", SettingsPanel.DAILY_LIMIT_MINUTES[index]).apply();
        } else if (kind == 1) {
            kids.prefs.edit().putInt("kids_bedtime_start", SettingsPanel.BEDTIME_START_MINUTES[index]).apply();
        } else {
            kids.prefs.edit().putInt("kids_bedtime_end", SettingsPanel.BEDTIME_END_MINUTES[index]).apply();
        }
    }
}
