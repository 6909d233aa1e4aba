/*
 * Normalizes its inputs: a null label becomes empty, a null or blank category becomes
 * "Uncategorized", and " News " becomes "News".
 */
package unnamed;

public final class LabeledCategory {

    public final String label;
    public final String category;

    public LabeledCategory(String label, String category) {
        this.label = label != null ? label : "";
        this.category = category == null || category.trim().isEmpty() ? "Uncategorized" : category.trim();
    }
}
