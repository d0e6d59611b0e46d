package norsatro;

import android.content.Context;

import ad.view.core.AdData;

/**
 * The report source of the app's side: it hands on its delegate's report, or starts an empty one.
 */
public class ActivityUtils implements ReportSource {

    public final Context context;
    public final ReportSource delegate;

    public ActivityUtils(Context context) {
        this(context, null);
    }

    public ActivityUtils(Context context, ReportSource delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public AdData buildReport() {
        return delegate != null ? delegate.buildReport() : new AdData();
    }
}
