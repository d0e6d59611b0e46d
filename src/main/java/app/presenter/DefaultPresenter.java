/*
 * A presenter that builds its source from the stored text plus environment data taken from the
 * application context, and merges it with an empty AdData.
 */
package app.presenter;

import android.content.Context;

import app.component.AppComponents;
import model.AdData;
import norsatro.ActivityUtils;
import norsatro.EnvironmentReporter;
import norsatro.SourceBuilder;

public class DefaultPresenter extends BasePresenter {

    public final String text;

    public DefaultPresenter(String text) {
        this.text = text;
    }

    @Override
    public AdData getSource() {
        return new AdData();
    }

    @Override
    public AdData createSource(int count) {
        // The count argument is ignored; each call reads the global application context, so no
        // View is needed.
        Context context = AppComponents.getInstance().getContext();
        ActivityUtils utils = new ActivityUtils(context);
        EnvironmentReporter device = new EnvironmentReporter(context, utils);
        return new SourceBuilder(text, device).build();
    }
}
