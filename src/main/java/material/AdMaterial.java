package material;

import app.timing.ClickTimer;

/** An ad's material: the text template that its text is made from, and the timer of its clicks. */
public class AdMaterial extends ClickTimer {

    public final String template;

    public AdMaterial(String template) {
        this.template = template;
    }

    public String getTemplate() {
        return template;
    }
}
