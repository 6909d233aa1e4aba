package unnamed;

import android.content.Context;

/** Makes the data sources that read media over HTTP with the given settings. */
public class DataSourceFactory {
    public final Context context;
    public final HttpDataConfig httpConfig;

    public DataSourceFactory(Context context, HttpDataConfig httpConfig) {
        this.context = context.getApplicationContext();
        this.httpConfig = httpConfig;
    }
}
