/*
 * Immutable value for a table-of-contents frame tagged "CTOC". It holds an element id, ordered and
 * top-level flags, child element ids and nested frames. Equality compares all five by value, and
 * the two arrays are compared element by element.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends NamedSource {
    public final String[] childElementIds;
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final NamedSource[] subFrames;

    public ChapterTocFrame(String elementId, boolean isOrdered, boolean isTopLevel, String[] childElementIds, NamedSource[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isOrdered = isOrdered;
        this.isTopLevel = isTopLevel;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChapterTocFrame other = (ChapterTocFrame) obj;
        return this.isOrdered == other.isOrdered && this.isTopLevel == other.isTopLevel && this.elementId.equals(other.elementId) && Arrays.equals(this.childElementIds, other.childElementIds) && Arrays.equals(this.subFrames, other.subFrames);
    }

    public final int hashCode() {
        // Only the two flags and elementId are mixed in. With isOrdered true and isTopLevel false,
        // the flag part is (528*31+0)*31 = 507408, which is added to elementId's hash. The arrays
        // are left out, so equal frames still hash equally.
        return this.elementId.hashCode() + ((((527 + (this.isOrdered ? 1 : 0)) * 31) + (this.isTopLevel ? 1 : 0)) * 31);
    }
}
