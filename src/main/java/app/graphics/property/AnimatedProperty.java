package app.graphics.property;

import app.view.anim.AnimationEngine;

import java.util.ArrayList;

/**
 * A float property of a scene element, given in the scene XML as a number or as the name of a
 * scene value (see AnimationEngine.publishValue), optionally after a '#'. A property that names a
 * value follows it: each published change sets the property and tells its observers. Scaled
 * properties (positions and sizes) are multiplied by the engine's scale.
 */
public class AnimatedProperty implements AnimationEngine.ValueBinding {

    public AnimationEngine engine;
    public String name;
    public boolean scaled;
    public float value;
    public ArrayList<PropertyObserver> observers = new ArrayList<>();

    public AnimatedProperty(AnimationEngine engine, String name, String expression, float defaultValue,
                            PropertyObserver listener, boolean scaled) {
        this.engine = engine;
        this.name = name;
        this.scaled = scaled;
        this.value = defaultValue;
        if (expression != null && expression.length() > 0) {
            try {
                value = scale(Float.parseFloat(expression));
            } catch (NumberFormatException e) {
                String current = engine.bindValue(expression, this);
                if (current != null) {
                    try {
                        value = scale(Float.parseFloat(current));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        if (listener != null) {
            attach(listener);
        }
    }

    public final float scale(float raw) {
        return scaled ? raw * engine.scale : raw;
    }

    public float getValue() {
        return value;
    }

    /** Sets the value and tells every observer, with the property's name. */
    public void setValue(float value) {
        this.value = value;
        for (PropertyObserver observer : new ArrayList<>(observers)) {
            observer.onNamedValueChanged(name, value);
        }
    }

    /** Called by the engine when the scene value that this property names is published. */
    @Override
    public void onValuePublished(String text) {
        try {
            setValue(scale(Float.parseFloat(text)));
        } catch (NumberFormatException e) {
        }
    }

    public void addObserver(PropertyObserver observer) {
        observers.add(observer);
    }

    /** Adds the observer and hands it the current value at once. */
    public void attach(PropertyObserver observer) {
        addObserver(observer);
        observer.onNamedValueChanged(name, value);
    }

    public interface PropertyObserver {
        void onNamedValueChanged(String name, float value);
    }
}
