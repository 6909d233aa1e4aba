package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * Every inset getter returns the same stored insets. The setters and applyToView do nothing.
 */
public class InsetsHolder {
    public static final int DEFAULT_VALUE;
    public final ViewInsets insets;

    static {
        // The builder is picked by API level: 30 and up, 29, or older. The result of the chain is
        // discarded.
        DEFAULT_VALUE = 0;
        (Build.VERSION.SDK_INT >= 30 ? new InsetsBuilder30()
                : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilder29()
                : new InsetsBuilderLegacy()).build().impl.getInsets().impl.getInsetsIgnoringVisibility().impl.getStableInsets();
    }

    public InsetsHolder(ViewInsets insets) {
        this.insets = insets;
    }

    public void setRootInsets(ViewInsets rootInsets) {
    }

    public void setTypeInsets(InsetsType[] insetsArray) {
    }

    public void setInsetsSide(InsetsType insets) {
    }

    public ViewInsets getInsets() {
        return this.insets;
    }

    public ViewInsets getInsetsIgnoringVisibility() {
        return this.insets;
    }

    public ViewInsets getStableInsets() {
        return this.insets;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    /**
     * This returns null, and hashCode and equals pass it to Objects methods that accept null.
     */
    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public void applyToView(View view) {
    }

    public InsetsType getMandatorySystemGestureInsets() {
            return InsetsType.NONE;
    }

    public InsetsType getSystemGestureInsets() {
            return InsetsType.NONE;
    }

    /**
     * This uses the same five values as equals; keep the two in step. The stored insets are not
     * part of either, so holders with different insets compare equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                Boolean.valueOf(isConsumed()),
                Boolean.valueOf(isRound()),
                getMandatorySystemGestureInsets(),
                getSystemGestureInsets(),
                getDisplayCutout());
    }

    @Override
    public boolean equals(Object objectToCompare) {
        if (this == objectToCompare) {
            return true;
        }
        if (!(objectToCompare instanceof InsetsHolder)) {
            return false;
        }
        InsetsHolder holder = (InsetsHolder) objectToCompare;
        return isConsumed() == holder.isConsumed()
                && isRound() == holder.isRound()
                && Objects.equals(getMandatorySystemGestureInsets(), holder.getMandatorySystemGestureInsets())
                && Objects.equals(getSystemGestureInsets(), holder.getSystemGestureInsets())
                && Objects.equals(getDisplayCutout(), holder.getDisplayCutout());
    }
}
