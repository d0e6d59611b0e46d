package app.tasks;

public interface Lifecycle2 {
    /**
     * Nothing in this interface fixes an order between stop and start.
     */
    void stop();
    
    void start();
}
