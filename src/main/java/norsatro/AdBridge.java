package norsatro;

import ad.view.core.AdData;
import material.AdMaterial;

/**
 * The ad that a text is made for: its own text values and its material. As the first report
 * source it starts an empty report.
 */
public class AdBridge implements ReportSource {

    public final model.AdData adData;
    public final AdMaterial material;

    public AdBridge(model.AdData adData, AdMaterial material) {
        this.adData = adData;
        this.material = material;
    }

    public model.AdData getAdData() {
        return adData;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    @Override
    public AdData buildReport() {
        return new AdData();
    }
}
