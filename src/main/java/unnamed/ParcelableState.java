package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends SavedStateBase {
    public Parcelable savedState;
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator(1);

    /**
     * Reads in the same order writeToParcel writes: the superclass state first, then savedState.
     */
    public ParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // With no loader given, the layout manager's class loader is used to read the nested Parcelable.
        if (loader == null) loader = androidx.recyclerview.widget.RecyclerView.LayoutManager.class.getClassLoader();
        this.savedState = source.readParcelable(loader);
    }

    public ParcelableState(Parcelable superState) {
        // savedState stays null here and is written as a null Parcelable.
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.savedState, 0);
    }
}
