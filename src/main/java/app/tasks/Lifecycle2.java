package app.tasks;

public interface Lifecycle2 {
    /**
     * Nothing in this interface fixes an order between its two calls (stop, then start).
     */
    void O0O0Oo();
    
    void O0ooOO();
}
