package br.com.db1.kernel.thread;

/**
 * Interface that exposes a thread to be watched.
 * 
 */
public interface DB1ThreadListener extends Runnable {
    
    /**
     * Length of a list implemented through the interface.
     * 
     * @return list size.
     */
    int size();
    
    /**
     * The current position in the field. Usually indicates the length of a
     * threaded list.
     * 
     * @return current position.
     */
    int position();
    
    /**
     * Specifies whether the thread is living. Usually means whether the thread
     * is active.
     * 
     * @return If the thread is still active.
     */
    boolean isAlive();
    
    /**
     * Start the thread.
     */
    void start();
    
    /**
     * Stop the thread.
     */
    void interrupt();
    
    /**
     * Run the thread.
     */
    @Override
    void run();

}
