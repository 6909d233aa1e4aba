package unnamed;

import android.widget.BaseAdapter;

/** A list adapter over a data source that can become invalid (mDataValid false). */
public abstract class BaseListAdapter extends BaseAdapter {
    public boolean mDataValid;
}
