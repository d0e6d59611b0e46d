/*
 * A presenter tied to an AdBridge and a View. Its source comes from the bridge material's template
 * plus touch and environment reporters built on the view, merged with the bridge's own ad data.
 */
package app.presenter;

import android.view.View;

import material.AdMaterial;
import model.AdData;
import norsatro.ActivityUtils;
import norsatro.AdBridge;
import norsatro.EnvironmentReporter;
import norsatro.SourceBuilder;
import norsatro.TouchReporter;

public class TextPresenter extends BasePresenter {

    public final AdBridge bridge;
    public final View view;

    public TextPresenter(AdBridge bridge, View view) {
        this.bridge = bridge;
        this.view = view;
    }

    /**
     * 原始数据
     */
    @Override
    public AdData getSource() {
        return bridge != null ? bridge.getAdData() : null;
    }

    @Override
    public String getText(int count) {
        // createSource dereferences both fields, so a null bridge or view returns an empty string
        // before any source is built.
        if (bridge == null || view == null) {
            return "";
        }
        return super.getText(count);
    }

    @Override
    public AdData createSource(int count) {
        AdMaterial material = bridge.getMaterial();
        TouchReporter helper = new TouchReporter(view, material, bridge, count);
        ActivityUtils activityUtils = new ActivityUtils(view.getContext(), helper);
        EnvironmentReporter environmentReporter = new EnvironmentReporter(view.getContext(), activityUtils);
        return new SourceBuilder(material.getTemplate(), environmentReporter).build();
    }
}
