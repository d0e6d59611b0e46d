/*
 * Contract with start and stop callbacks and a boolean enable switch.
 */
package app.callback;

public interface Toggle {

    void onStart();

    void setEnabled(boolean enabled);

    void onStop();
}
